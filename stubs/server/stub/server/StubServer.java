/*
 * Stand-in for the SDK's servers, which cannot be had here (see README.md, "Stand-ins"). It
 * listens on this machine, where stubs/hosts sends the SDK's fixed host names: https on 443 for
 * the stats server, the tip file and the pay monitor, http on 80 for the anti-addiction API.
 * - stats: decodes each event (Base64 of JSON) and records it, answering 200 with an empty body;
 * - tip: serves stubs/tip/tip.json;
 * - anti-addiction API and pay monitor, plain stand-ins of a game's server: record each request
 *   (path, do= and body size) and answer from stubs/server.properties.
 * Every record is printed and written to the file named by -Dstub.records, anew each run.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Unlike the real servers, it keeps no account, device or payment state. Every answer comes from
 * stubs/server.properties, from set() or from tip.json, so the same request gets the same answer
 * until those change. Records stay in memory for the life of the process, and records() and
 * await() match them by exact path only.
 */
public final class StubServer {

    /** One request as the server saw it. */
    public static final class Record {
        public final String path;
        public final String action;
        public final int bodySize;
        /** The decoded event of a stats report, else null. */
        public final JSONObject event;

        Record(String path, String action, int bodySize, JSONObject event) {
            this.path = path;
            this.action = action;
            this.bodySize = bodySize;
            this.event = event;
        }

        @Override
        public String toString() {
            return path + (action == null ? "" : " do=" + action) + " body=" + bodySize + "B"
                    + (event == null ? "" : " " + event);
        }
    }

    private static StubServer running;

    private final File dir = new File(System.getProperty("stub.dir", "stubs"));
    private final Properties settings = new Properties();
    private final List<Record> records = new ArrayList<Record>();
    private final HttpsServer https;
    private final HttpServer http;

    public static synchronized StubServer start() throws Exception {
        if (running == null) {
            running = new StubServer();
        }
        return running;
    }

    private StubServer() throws Exception {
        reset();
        String file = System.getProperty("stub.records");
        if (file != null) {
            new File(file).delete();
        }
        // Both servers bind only the loopback address, so the SDK reaches them only through the
        // hosts file that points its host names here.
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/tip/", this::tip);
        https.createContext("/sdk/getPayMonitor/", this::payMonitor);
        https.createContext("/", this::stats);
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/sdk/api", this::antiAddiction);
        http.start();
        System.out.println("[stub-server] listening on 127.0.0.1:443 (https) and :80 (http)");
    }

    /** The certificate made at build time (stubs/certificate.sh), beside the trust store. */
    private static SSLContext sslContext() throws Exception {
        File store = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "server.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    public synchronized void stop() {
        https.stop(0);
        http.stop(0);
        running = null;
    }

    /** Answers from stubs/server.properties again. */
    public void reset() throws IOException {
        try (InputStream in = new FileInputStream(new File(dir, "server.properties"))) {
            settings.clear();
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    /** Changes what the server answers from now on (keys of stubs/server.properties). */
    public void set(String key, String value) {
        settings.setProperty(key, value);
    }

    public List<Record> records(String path) {
        List<Record> found = new ArrayList<Record>();
        synchronized (records) {
            for (Record r : records) {
                if (r.path.equals(path)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    /** Waits up to timeoutMs for the count-th request to path; null if it does not come. */
    public Record await(String path, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (records) {
            while (true) {
                List<Record> found = records(path);
                if (found.size() >= count) {
                    return found.get(count - 1);
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                records.wait(left);
            }
        }
    }

    private void record(Record r) {
        System.out.println("[stub-server] " + r);
        synchronized (records) {
            records.add(r);
            records.notifyAll();
        }
        String file = System.getProperty("stub.records");
        if (file != null) {
            new File(file).getParentFile().mkdirs();
            try (Writer w = new FileWriter(file, StandardCharsets.UTF_8, true)) {
                w.write(r + "\n");
            } catch (IOException e) {
                System.out.println("[stub-server] can not write " + file + ": " + e);
            }
        }
    }

    private int setting(String key) {
        return Integer.parseInt(settings.getProperty(key, "0").trim());
    }

    private void stats(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        JSONObject event;
        try {
            event = new JSONObject(new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8));
        } catch (Exception e) {
            answer(ex, 400, "");
            return;
        }
        record(new Record(path, null, body.length, event));
        answer(ex, setting("stats.status"), "");
    }

    private void tip(HttpExchange ex) throws IOException {
        File file = new File(dir, "tip/tip.json");
        record(new Record(ex.getRequestURI().getPath(), null, 0, null));
        if (!ex.getRequestURI().getPath().equals("/tip/tip.json") || !file.isFile()) {
            answer(ex, 404, "");
            return;
        }
        answer(ex, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private void antiAddiction(HttpExchange ex) throws IOException {
        try {
            answerAntiAddiction(ex);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void answerAntiAddiction(HttpExchange ex) throws IOException, JSONException {
        String action = query(ex, "do");
        record(new Record(ex.getRequestURI().getPath(), action, ex.getRequestBody().readAllBytes().length, null));
        JSONObject data = new JSONObject();
        // Each known action answers with fixed numbers from the settings, so a heartbeat never
        // moves its timestamp forward and a recharge total never grows between calls unless set()
        // changes it.
        if ("SearchAppConfig".equals(action)) {
            for (String flag : new String[]{"fflag", "lflag", "aflag", "pflag", "dflag", "interval"}) {
                data.put(flag, setting("config." + flag));
            }
        } else if ("AccountHeartBeat".equals(action)) {
            data.put("ts", setting("heartbeat.ts"));
            data.put("pflag", setting("heartbeat.pflag"));
        } else if ("SearchAccountRecharge".equals(action)) {
            data.put("amount", setting("recharge.amount"));
        } else if ("DeviceTimeLimit".equals(action)) {
            data.put("pflag", setting("device.pflag"));
        } else {
            answer(ex, 200, new JSONObject().put("state", "1").put("msg", "unknown do=" + action).toString());
            return;
        }
        answer(ex, 200, new JSONObject().put("state", "0").put("msg", "ok").put("data", data).toString());
    }

    private void payMonitor(HttpExchange ex) throws IOException {
        // Every request gets the same monitor answer, because its query and body are ignored: the
        // answer cannot differ by account, area or order.
        record(new Record(ex.getRequestURI().getPath(), null, 0, null));
        try {
            JSONObject answer = new JSONObject()
                    .put("status", setting("monitor.status"))
                    .put("monitor", setting("monitor.monitor"))
                    .put("url", settings.getProperty("monitor.url", ""))
                    .put("areaId", settings.getProperty("monitor.areaId", ""));
            answer(ex, 200, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
