/*
 * Base of the plugin stand-ins (the ad, analytics, push, location, share, feedback and update
 * SDKs that cannot be had here). See README.md, "Stand-ins". Each stand-in records every call in
 * the log with its arguments, and answers isSupportMethod from its own public methods.
 */
package stub.plugins;

import com.beldaza.utils.Logger;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public abstract class StubPlugin {

    protected final String tag = getClass().getSimpleName();

    public boolean isSupportMethod(String methodName) {
        for (Method m : getClass().getDeclaredMethods()) {
            if (m.getName().equals(methodName) && Modifier.isPublic(m.getModifiers())) {
                return true;
            }
        }
        return false;
    }

    protected void record(String method, Object... args) {
        Logger.d(tag, method + Arrays.deepToString(args));
    }
}
