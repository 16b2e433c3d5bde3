/*
 * Exercises the ad and share plugin singletons against the game that GameTestBase sets up. The ad
 * test loads a reward ad, shows it, then makes a banner load that fails. It then reads, in order,
 * the JSON events the base class collected for the game. The share test encodes one PNG both in
 * memory and in a temp file, feeds each image source into ShareParams, and hands the params to the
 * share plugin. Its result is checked through the line the stub share logger writes.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.beldaza.plugin.ZQBAds;
import com.beldaza.plugin.ZQBShare;

import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PluginTest extends GameTestBase {

    @Test
    public void ads_reachTheGameAsCode35Json() throws Exception {
        ZQBAds ads = ZQBAds.getInstance();
        ads.loadRewardAd("unit-1");
        assertTrue(ads.isRewardAdReady());
        ads.showRewardAd();
        // Showing the ad uses up the loaded reward ad, so readiness drops back to false.
        assertFalse(ads.isRewardAdReady());
        // An empty unit id is expected to fail, which produces the fourth event; its methodParam
        // is the number 3 rather than a string.
        ads.loadBannerAd("");

        List<JSONObject> events = adEvents();
        // The reward load gives one event, showing gives two (rewarded, then closed), and the
        // failed banner load gives the last one.
        assertEquals(4, events.size());
        assertEquals("{\"methodName\":\"onRewardedLoaded\",\"methodParam\":\"none\"}", events.get(0).toString());
        assertEquals("onRewarded", events.get(1).getString("methodName"));
        assertTrue(events.get(1).getString("methodParam").contains("unit-1"));
        assertEquals("onRewardAdClosed", events.get(2).getString("methodName"));
        assertEquals("onBannerAdFailed", events.get(3).getString("methodName"));
        assertEquals(3, events.get(3).get("methodParam"));
    }

    @Test
    public void shareParams_takeTheirImageFromBytesAFileOrAResource_andReachTheSharePlugin() throws Exception {
        // Width and height differ (20 by 10), so each later size check shows which image actually
        // came through.
        Bitmap source = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = File.createTempFile("share", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        }

        ShareParams params = new ShareParams(game);
        params.setTitle("Join me");
        params.setContent("Level 30");
        params.setSourceUrl("https://game.example/invite");
        params.setImageForBytes(png.toByteArray());
        assertEquals(20, params.getImage().getWidth());
        // An empty byte array clears the image to null instead of keeping the previously set one.
        params.setImageForBytes(new byte[0]);
        assertEquals(null, params.getImage());
        params.setImageForLocalPath(file.getPath());
        assertEquals(10, params.getImage().getHeight());
        params.setEmojiForResId(app.getResources().getIdentifier("ic_launcher", "mipmap", app.getPackageName()));
        // 48 is the width the launcher mipmap is expected to load at in this test setup.
        assertEquals(48, params.getEmoji().getWidth());

        ZQBShare.getInstance().share(params);
        // The logged image is 20x10, the file image set last; the emoji does not appear in the
        // share line.
        assertTrue(logged("StubShare", "share[title=Join me, text=Level 30, link=https://game.example/invite, image=20x10]"));
    }
}
