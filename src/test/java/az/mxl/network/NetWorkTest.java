/*
 * Tests requests end to end. Before each test, a loopback HttpServer starts on a free port, the
 * app is pointed at it through the jiajie.host system property, a token is stored under
 * access_token_key, and READ_PHONE_STATE is granted. Answers reach the listener through the main
 * looper, so waitFor idles that looper until a Recorder has heard the expected number of
 * callbacks. Only then do the assertions read what the server kept. After each test the
 * preferences, the host property and the server are cleared, so no token or host carries over.
 */
package az.mxl.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import az.mxl.lib.base.FWAppController;

import com.android.volley.Request;
import com.e.jiajie.base.BaseBean;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.volleyutil.EJiaJieNetWork;
import com.e.jiajie.volleyutil.EJiaJieNetWork2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * NetWork through the app's EJiaJieNetWork against a small server of the test's own, which
 * answers with the status and body set below and keeps what each request sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkTest {

    private HttpServer http;
    private Application app;
    /**
     * Holds one map per request, in arrival order. The server's handler thread adds to it, hence
     * the synchronized block in the handler.
     */
    private final List<Map<String, String>> received = new ArrayList<Map<String, String>>();
    /**
     * These are volatile because a test sets them on its own thread and the server's handler
     * thread reads them.
     */
    private volatile int status = 200;
    private volatile String body = "{\"alertMsg\":\"ok\"}";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress
        // below.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
                // Query and form body go into one map, so a test checks a parameter the same way
                // for GET and POST. A body key overwrites a query key with the same name.
                p.putAll(parse(new String(readAll(ex.getRequestBody()), "UTF-8")));
                p.put("METHOD", ex.getRequestMethod());
                p.put("PATH", ex.getRequestURI().getPath());
                synchronized (received) {
                    received.add(p);
                }
                byte[] out = body.getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // The length is the byte count, not the string length. Each Chinese character in
                // the 400 test's body takes three bytes in UTF-8.
                ex.sendResponseHeaders(status, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        http.start();
        // The path given to EJiaJieNetWork, such as worker/list, is joined to this host. The log
        // check expects net.getHost() + "worker/list", so the trailing slash is needed.
        System.setProperty("jiajie.host", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // The tests expect this stored token back as the access_token parameter.
        SPUtils.put(app, "access_token_key", "tok-1");
    }

    @After
    public void stopServer() {
        // clear empties the whole preferences file, not just the token key.
        SPUtils.clear(app);
        System.clearProperty("jiajie.host");
        http.stop(0);
    }

    @Test
    public void getSendsCommonAndQueryParametersReportsInOrderAndStartsAgainWithTheClearedBuilder() throws Exception {
        // This turns on the library's debug logging, which the log scan at the end of this test
        // needs.
        FWAppController.getInstance().setDebug4azlib(true);
        // The space and Chinese characters check that the value survives encoding: the server
        // decodes it back to "张 三".
        QueryParameter query = QueryParameter.Builder().put("page", 2).put("name", "张 三");
        Recorder listener = new Recorder(query);
        EJiaJieNetWork<BaseBean> net = new EJiaJieNetWork<BaseBean>("worker/list", BaseBean.class, listener);

        net.start();
        // Each request should give three callbacks: per, success, finish.
        waitFor(listener, 3);

        Map<String, String> first = received.get(0);
        assertEquals("GET", first.get("METHOD"));
        assertEquals("/worker/list", first.get("PATH"));
        assertEquals("tok-1", first.get("access_token"));
        assertEquals("android_aunt_" + versionName(), first.get("app_version"));
        assertEquals("2", first.get("page"));
        assertEquals("张 三", first.get("name"));
        assertEquals(Arrays.asList("per", "success:ok", "finish"), listener.events);

        // This clears the same QueryParameter that the Recorder returns. The second start reads it
        // again, so name is gone and page is 3, while access_token is still sent.
        query.clear();
        query.put("page", 3);
        net.start();
        waitFor(listener, 6);

        Map<String, String> second = received.get(1);
        assertEquals("3", second.get("page"));
        assertFalse(second.containsKey("name"));
        assertEquals("tok-1", second.get("access_token"));
        assertEquals(Arrays.asList("per", "success:ok", "finish"), listener.events.subList(3, 6));

        // the debug log has the path, never the token
        boolean pathLogged = false;
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains("tok-1"));
            // The flag stays true once any line equals the full request URL.
            pathLogged |= line.msg.equals(net.getHost() + "worker/list");
        }
        assertTrue(pathLogged);
    }

    @Test
    public void withoutATestHostTheAppTalksHttps() {
        String host = System.getProperty("jiajie.host");
        // The property is saved and put back in finally, so stopServer's clearProperty still
        // works. setProperty with null would throw, but startServer always sets it.
        System.clearProperty("jiajie.host");
        try {
            // Only the host is read here; no request is sent, so nothing has to answer on https.
            assertTrue(new EJiaJieNetWork<BaseBean>("worker/list", BaseBean.class).getHost().startsWith("https://"));
            assertTrue(new EJiaJieNetWork2<BaseBean>("worker/list", BaseBean.class).getHost().startsWith("https://"));
        } finally {
            System.setProperty("jiajie.host", host);
        }
    }

    @Test
    public void postSendsTheFormWithTheCommonParameters() throws Exception {
        // The server merges query and body, so this check passes whether phone travels in the URL
        // or in the form.
        Recorder listener = new Recorder(QueryParameter.Builder().put("phone", "13800000001"));
        new EJiaJieNetWork<BaseBean>(Request.Method.POST, "auth/login", BaseBean.class, listener).start();
        waitFor(listener, 3);

        Map<String, String> sent = received.get(0);
        assertEquals("POST", sent.get("METHOD"));
        assertEquals("13800000001", sent.get("phone"));
        assertEquals("tok-1", sent.get("access_token"));
        assertEquals("android_aunt_" + versionName(), sent.get("app_version"));
        assertEquals(Arrays.asList("per", "success:ok", "finish"), listener.events);
    }

    @Test
    public void clientErrorReachesOnFailDataWithTheServersMessageAndStyle() throws Exception {
        // With a 400 and a JSON body, the test expects onFailData to get the body's alertMsg and
        // msgStyle with code -1, and onSuccessData not to be called, so response stays null.
        status = 400;
        body = "{\"alertMsg\":\"验证码错误\",\"msgStyle\":\"alertView\"}";
        Recorder listener = new Recorder(null);
        new EJiaJieNetWork<BaseBean>("auth/x", BaseBean.class, listener).start();
        waitFor(listener, 3);

        assertEquals(Arrays.asList("per", "fail:验证码错误", "finish"), listener.events);
        assertEquals("alertView", listener.error.getMsgStyle());
        assertEquals(-1, listener.error.getCode());
        assertNull(listener.response);
    }

    private String versionName() throws Exception {
        // The expected app_version follows whatever versionName the build gives the package.
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    }

    /** Runs the main looper, where the answers are delivered, until the listener heard n calls. */
    private void waitFor(Recorder listener, int n) throws Exception {
        // There are at most 400 rounds with a 25 ms sleep each, so the wait is about 10 s. The
        // sleep gives the request time to complete and post its answer to the main looper between
        // idles.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (listener.events.size() >= n) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out, heard " + listener.events);
    }

    /**
     * Records each callback as text in call order, keeps the last error and response, and hands
     * the network class the query the test gave it.
     */
    private static class Recorder implements NetWork4Base.OnDataSourceListener<BaseBean> {
        final List<String> events = new ArrayList<String>();
        final QueryParameter query;
        ErrorInfo error;
        BaseBean response;

        Recorder(QueryParameter query) {
            this.query = query;
        }

        @Override
        public void onPerData() {
            events.add("per");
        }

        @Override
        public void onFinishData() {
            events.add("finish");
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            error = err;
            events.add("fail:" + err.getMsg());
        }

        @Override
        public void onSuccessData(BaseBean response, Object tag) {
            this.response = response;
            events.add("success:" + response.getAlertMsg());
        }

        @Override
        public QueryParameter getQueryParameter() {
            return query;
        }
    }

    /**
     * Splits on & and then on the first =, and URL-decodes both sides. A pair without = gets an
     * empty value, and null or empty input gives an empty map. For example,
     * "page=2&name=%E5%BC%A0+%E4%B8%89" gives page 2 and name "张 三".
     */
    private static Map<String, String> parse(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 only at the end of the stream and otherwise blocks for at least one
        // byte, so the loop ends only when the body is fully read.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
