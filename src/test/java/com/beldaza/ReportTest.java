/*
 * Checks the reporting calls MainApplication sends to the stub server, and GameSdkObject's ad-code
 * lookup from the APK. Each upload test first notes how many records an endpoint already holds. It
 * then makes the call and waits through awaitRecord for the record after that count before reading
 * the event fields. Callbacks are observed with a CountDownLatch, which stays at 1 when nothing
 * calls back. The ad-code test builds a small zip and points a wrapped context's sourceDir at it.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import com.beldaza.sdk.GameSdkObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.server.StubServer;

public class ReportTest extends GameTestBase {

    @Test
    public void errorUpload_isRecorded_andTheEmptyAnswerCallsTheCallerBack() throws Exception {
        // Counting first lets awaitRecord skip records that earlier tests left on the shared
        // server.
        int before = server.records("/SdkError").size();
        CountDownLatch called = new CountDownLatch(1);
        MainApplication.getInstance().uploadErrorData("boom at line 3", called::countDown);
        StubServer.Record sent = awaitRecord("/SdkError", before);
        assertEquals("boom at line 3", sent.event.getString("act_error_msg"));
        assertEquals("101", sent.event.getString("act_platform_id"));
        assertEquals(IMEI, sent.event.getString("act_unique_id"));
        // The callback runs once the server's empty answer arrives; the 10 second bound stops a
        // missing callback from hanging the test.
        assertTrue(called.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void failedUpload_callsNobodyBack() throws Exception {
        // With the stats endpoint answering 500, the analytics logs a null result and the callback
        // is skipped.
        server.set("stats.status", "500");
        CountDownLatch called = new CountDownLatch(1);
        MainApplication.getInstance().uploadErrorData("lost", called::countDown);
        // Waiting for the log line ensures the request has finished before the latch is checked,
        // so the count of 1 is not read too early.
        awaitLog("ZQBInternalAnalytics", "result:null");
        assertEquals(1, called.getCount());
    }

    @Test
    public void customUpload_carriesItsCodeAndMessage() throws Exception {
        int before = server.records("/SdkUserDefine").size();
        MainApplication.getInstance().uploadCustomData(7, "hello");
        StubServer.Record sent = awaitRecord("/SdkUserDefine", before);
        assertEquals("7", sent.event.getString("act_custom_code"));
        assertEquals("hello", sent.event.getString("act_custom_msg"));
    }

    @Test
    public void adCode_isReadFromTheApk_once() throws Exception {
        File apk = File.createTempFile("channel", ".apk");
        apk.deleteOnExit();
        // The entries have no content; only the entry name under META-INF matters, and the digits
        // after "adcode_" become the code.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.putNextEntry(new ZipEntry("META-INF/adcode_7788"));
        }
        Context packed = new ContextWrapper(app) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                ApplicationInfo info = new ApplicationInfo(super.getApplicationInfo());
                info.sourceDir = apk.getPath();
                return info;
            }
        };
        GameSdkObject channel = new GameSdkObject();
        assertEquals("7788", channel.getAdCode(packed));
        // The same object returns "7788" even for a context whose APK has no such entry, showing
        // the code is read once and kept.
        assertEquals("7788", channel.getAdCode(app));
        // A new object reading the app's own APK finds no entry and returns an empty string.
        assertEquals("", new GameSdkObject().getAdCode(app));
    }
}
