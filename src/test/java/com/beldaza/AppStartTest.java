/*
 * Tests how MainApplication starts. It checks which SDK object is registered, how the application
 * listeners named in the manifest meta-data are joined and in what order they are called, how
 * platform 277 takes resources and system services from an other-listener, and two lookups that
 * fail without throwing. The listeners append to the shared CALLS list, which is cleared before
 * each test, so a test can assert the exact order of calls. setMetaData writes into Robolectric's
 * package info, so MainApplication reads the keys as if the manifest held them.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.beldaza.sdk.GameSdkObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Static, so listener instances that MainApplication creates from their class names can record
     * into it.
     */
    static final List<String> CALLS = new ArrayList<String>();

    public static class ProxyListener implements IApplicationListener {
        @Override
        public void onProxyCreate(Application application) {
            CALLS.add("proxy create");
        }

        @Override
        public void onProxyAttachBaseContext(Application application, Context context) {
            CALLS.add("proxy attach");
        }

        @Override
        public void onProxyConfigurationChanged(Application application, Configuration configuration) {
            CALLS.add("proxy configuration");
        }
    }

    /**
     * Does not override onProxyConfigurationChanged, so its configuration call logs "proxy
     * configuration"; that is why the line appears twice.
     */
    public static class GameListener extends ProxyListener {
        @Override
        public void onProxyCreate(Application application) {
            CALLS.add("game create");
        }

        @Override
        public void onProxyAttachBaseContext(Application application, Context context) {
            CALLS.add("game attach");
        }
    }

    public static class OtherListener implements IApplicationOtherListener {
        /**
         * Static, so the test can set it before MainApplication creates the listener from its
         * name.
         */
        static Resources resources;

        @Override
        public Object getProxySystemService(Application application, String name) {
            return "proxied " + name;
        }

        @Override
        public Resources getProxyResources(Application application) {
            return resources;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CALLS.clear();
    }

    private void setMetaData(String... keyValues) {
        // getInternalMutablePackageInfo gives the live package info, so these changes reach later
        // PackageManager reads.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        // Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            info.metaData.putString(keyValues[i], keyValues[i + 1]);
        }
    }

    @Test
    public void appStart_registersTheChannelSdk_andJoinsTheListenersOfTheMetaData() {
        // Before any listener is joined, one GameSdkObject serves as the SDK, the request instance
        // and the activity-life listener.
        SdkBase sdk = MainApplication.getInstance().getSdkInstance();
        assertTrue(sdk instanceof GameSdkObject);
        assertSame(sdk, MainApplication.getInstance().getRequestInstance());
        assertSame(sdk, MainApplication.getInstance().getActivityLifeListener());

        // The proxy name is relative, with a leading dot and a trailing comma, while the game name
        // is fully qualified. The asserted calls show that both still resolve.
        setMetaData("ZQ_APPLICATION_PROXY_NAME", ".AppStartTest$ProxyListener,",
                "ZQ_Game_Application", "com.beldaza.AppStartTest$GameListener");
        MainApplication.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        MainApplication.getInstance().onAppCreate(app);
        MainApplication.getInstance().onAppConfigurationChanged(app, new Configuration());

        // In each phase the proxy listener runs before the game listener. The configuration change
        // reaches both, and each logs through ProxyListener's method.
        assertEquals(Arrays.asList("proxy attach", "game attach", "proxy create", "game create",
                "proxy configuration", "proxy configuration"), CALLS);
        // Starting the application again registers a new SDK object in place of the first.
        assertNotSame(sdk, MainApplication.getInstance().getSdkInstance());
    }

    @Test
    public void platform277_withAnOtherListener_givesTheApplicationItsResourcesAndServices() throws Exception {
        OtherListener.resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), new Configuration());
        setMetaData("ZQ_APPLICATION_PROXY_OTHER_NAME", ".AppStartTest$OtherListener");
        // withConfig gives a context whose config says PlatformId 277. With it, the application's
        // resources and its clipboard service come from OtherListener.
        MainApplication.getInstance().onAppAttachBaseContext(app, GameTestBase.withConfig(app.getBaseContext(), "PlatformId", "277"));
        assertSame(OtherListener.resources, app.getResources());
        assertEquals("proxied clipboard", app.getSystemService("clipboard"));

        // Attaching again with platform 101 brings back the app's own resources and the real
        // ClipboardManager.
        MainApplication.getInstance().onAppAttachBaseContext(app, GameTestBase.withConfig(app.getBaseContext(), "PlatformId", "101"));
        assertNotSame(OtherListener.resources, app.getResources());
        assertTrue(app.getSystemService("clipboard") instanceof android.content.ClipboardManager);
    }

    @Test
    public void pluginTypeWithoutPlugin_givesNull() {
        // Type 6 has no plugin, so initPlugin answers null and logs a line saying so.
        assertNull(PluginFactory.getInstance().initPlugin(6));
        assertTrue(GameTestBase.logged("PluginFactory", "no plugin for type 6"));
    }

    @Test
    public void missingConfigKey_givesEmptyText() {
        // A key missing from the config gives "" rather than null, while a present key gives its
        // value.
        assertEquals("", MainApplication.getInstance().getPropertiesByKey("NoSuchKey"));
        assertEquals("101", MainApplication.getInstance().getPropertiesByKey("PlatformId"));
    }
}
