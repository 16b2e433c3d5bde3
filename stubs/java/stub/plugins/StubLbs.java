/*
 * Stand-in for the location plugin (plugin type 14), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import com.beldaza.ILbs;

public class StubLbs extends StubPlugin implements ILbs {

    @Override
    public void startLbs() {
        record("startLbs");
    }

    @Override
    public void stopLbs() {
        record("stopLbs");
    }

    @Override
    public void reStartLbs() {
        record("reStartLbs");
    }
}
