/*
 * Stand-in for the feedback plugin (plugin type 7), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import com.beldaza.IFeedback;

public class StubFeedback extends StubPlugin implements IFeedback {

    @Override
    public void openFeedback() {
        record("openFeedback");
    }
}
