/*
 * Tests the privacy protocol dialog and the web page activity it opens, under Robolectric. show()
 * builds a ProtocolDialog on a bare host activity, with a callback that appends each choice to the
 * choices list. Views are found by resource name, and the stored answer is read back from shared
 * preferences. Between dialogs, MainApplication is re-attached with GameTestBase.withConfig, so
 * the dialogs built afterwards pick up the new settings. The page test loads a URL and hands
 * non-http links to the system. It then walks back through the WebView history before the page
 * finishes.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.beldaza.utils.ProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    private Application app;
    private Activity host;
    /**
     * Gets "agree" or "cancel" from every dialog built by show() in a test, in click order; JUnit
     * makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> choices = new ArrayList<String>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ProtocolDialog show() {
        ProtocolDialog dialog = new ProtocolDialog(host);
        dialog.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
            @Override
            public void agree() {
                choices.add("agree");
            }

            @Override
            public void cancel() {
                choices.add("cancel");
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Resolves the id by its resource name at run time, using the application's package.
     */
    private <T extends View> T view(View root, String name) {
        return root.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    /**
     * Reads 0 when no answer was stored; the tests expect 1 after agreeing and 2 after refusing.
     */
    private int stored() {
        return app.getSharedPreferences("protocol_sp", 0).getInt("SP_PROTOCOL_KEY", 0);
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly, returning null if
     * there is none; a nested group that matches is searched twice, once to test it and once to
     * return the result.
     */
    private static TextView withText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup && withText((ViewGroup) child, text) != null) {
                return withText((ViewGroup) child, text);
            }
        }
        return null;
    }

    @Test
    public void agreeAndRefuse_areStored_andRefuseGoesOnUnlessConfiguredToExit() throws Exception {
        ProtocolDialog dialog = show();
        view(dialog.getWindow().getDecorView(), "base_okBtn").performClick();
        assertEquals(1, stored());
        assertFalse(dialog.isShowing());

        dialog = show();
        view(dialog.getWindow().getDecorView(), "base_cancelBtn").performClick();
        // Refusing is stored as 2, and with the default settings the host keeps running.
        assertEquals(2, stored());
        assertFalse(host.isFinishing());

        // With this flag set, the next dialog's refuse button gets different label text, and
        // clicking it finishes the host.
        MainApplication.getInstance().onAppAttachBaseContext(app,
                GameTestBase.withConfig(app.getBaseContext(), "isRefusePrivacyProtocolFinishGame", "true"));
        dialog = show();
        Button refuse = view(dialog.getWindow().getDecorView(), "base_cancelBtn");
        assertEquals("拒绝并退出", refuse.getText().toString());
        refuse.performClick();
        assertTrue(host.isFinishing());
        // Three dialogs give three choices; the callback still runs when refusing finishes the
        // host.
        assertEquals(List.of("agree", "cancel", "cancel"), choices);
    }

    @Test
    public void links_openTheProtocolPage_withTheConfiguredUrls() throws Exception {
        ViewGroup center = view(show().getWindow().getDecorView(), "center_layout");
        withText(center, "《用户协议》").performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ProtocolWebViewActivity.class.getName(), page.getComponent().getClassName());
        // With no URL configured, the agreement link uses a built-in default address, and no
        // orientation extra is added.
        assertEquals("https://www.game-portal.example/support/agreement.html", page.getStringExtra("ad_url"));
        assertFalse(page.hasExtra("orientation"));

        MainApplication.getInstance().onAppAttachBaseContext(app, GameTestBase.withConfig(app.getBaseContext(),
                "Privacy", "https://game.example/privacy.html", "orientation", "portrait"));
        center = view(show().getWindow().getDecorView(), "center_layout");
        withText(center, "《隐私政策》").performClick();
        page = shadowOf(host).getNextStartedActivity();
        assertEquals("https://game.example/privacy.html", page.getStringExtra("ad_url"));
        // The configured "portrait" arrives as the int 1, the value of
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        assertEquals(1, page.getIntExtra("orientation", -1));
    }

    @Test
    public void protocolPage_loadsTheUrl_handsAppLinksOut_andGoesBackThroughItsHistory() {
        Intent intent = new Intent(app, ProtocolWebViewActivity.class).putExtra("ad_url", "https://game.example/a.html");
        Activity page = Robolectric.buildActivity(ProtocolWebViewActivity.class, intent).setup().get();
        WebView web = view(page.getWindow().getDecorView(), "gameWebView");
        assertEquals("https://game.example/a.html", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A non-http scheme is consumed (true) and passed on as an ACTION_VIEW intent with the
        // same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", out.getDataString());
        // An https link is also consumed, but it is loaded in the same WebView instead of starting
        // an activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://game.example/b.html"));
        assertEquals("https://game.example/b.html", shadowOf(web).getLastLoadedUrl());
        // From here, startActivity throws when no activity resolves the intent, so the download
        // listener must not let that escape for the apk link.
        shadowOf(app).checkActivities(true);
        shadowOf(web).getDownloadListener().onDownloadStart("https://game.example/game.apk", "", "", "", 0);
        // With two entries the WebView can go back once: the first back click goes back a page,
        // and the second, with no history left, finishes the page.
        shadowOf(web).pushEntryToHistory("https://game.example/a.html");
        shadowOf(web).pushEntryToHistory("https://game.example/b.html");

        view(page.getWindow().getDecorView(), "webview_back").performClick();
        assertFalse(page.isFinishing());
        view(page.getWindow().getDecorView(), "webview_back").performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // On a fresh page, close finishes at once with RESULT_OK whatever the history holds.
        page = Robolectric.buildActivity(ProtocolWebViewActivity.class, intent).setup().get();
        view(page.getWindow().getDecorView(), "webview_close").performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
