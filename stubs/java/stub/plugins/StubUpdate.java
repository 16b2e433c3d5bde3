/*
 * Stand-in for the update plugin (plugin type 8), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import com.beldaza.IUpdate;

public class StubUpdate extends StubPlugin implements IUpdate {

    @Override
    public void queryUpdate() {
        record("queryUpdate");
    }
}
