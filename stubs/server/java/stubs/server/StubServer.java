/*
 * Stands in for the app's three servers, which can't be reached here: the api host
 * (EJiaJieNetWork), the admintrain host (EJiaJieNetWork2, auth/worker-login-info) and the legacy
 * web host (RequestProxy, mobileapidriver2/amend_password). It also stands in for the SMS gateway
 * (prints the code it "sends") and for the map vendor's place search (place/search).
 * One local HTTP server serves all three path sets; the app is pointed at it with the system
 * property jiajie.host (for example -Djiajie.host=http://localhost:8080/).
 *
 * Wire contract: GET parameters in the query, POST as form fields;
 * success = HTTP 200 with the entity object as the whole body; failure = HTTP 4xx with
 * {"alertMsg": "...", "msgStyle": "toast"}; a missing or unknown access_token is 401.
 * The legacy amend_password answers {"result": 1|0, "msg": "..."}.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** A failure answer: HTTP status plus the message the screen shows. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** The last SMS code sent to each phone, kept for tests and runs in the same process. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Codes not used yet by a login. */
    private static final Map<String, String> UNUSED = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final State state = new State();
    private final WorkerPaths workerPaths = new WorkerPaths(state);
    private final OrderPaths orderPaths = new OrderPaths(state);

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with a fresh state from the seed; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for -Djiajie.host, ending with "/". */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code "sent" to that phone, or null. */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    static String sendCode(String phone) {
        String code = String.format("%04d", (int) (Math.random() * 10000));
        CODES.put(phone, code);
        UNUSED.put(phone, code);
        System.out.println("[stub sms] to " + phone + ": verify code " + code);
        return code;
    }

    /** Used once by a login: the code is gone after a match. */
    static boolean takeCode(String phone, String code) {
        return code != null && UNUSED.remove(phone, code);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.url() + " (start the app with -Djiajie.host=" + server.url() + ")");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
        if ("POST".equals(method)) {
            p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        int status = 200;
        JsonElement body;
        try {
            synchronized (state) {
                body = route(method, path, p);
            }
        } catch (Fail f) {
            status = f.status;
            body = failure(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = failure("服务器错误");
        }
        System.out.println("[stub] " + method + " /" + path + " -> " + status);
        byte[] out = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static JsonObject failure(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("alertMsg", msg);
        o.addProperty("msgStyle", "toast");
        return o;
    }

    private JsonElement route(String method, String path, Map<String, String> p) {
        // paths that need no access_token: the logins, the SMS gateway, the place search, the legacy host
        switch (path) {
            case "send-sms/send-worker-message-code": return get(method, () -> workerPaths.sendCode(p));
            case "auth/worker-login": return post(method, () -> workerPaths.login(p));
            case "auth/worker-login-info": return post(method, () -> workerPaths.loginInfo(p));
            case "place/search": return get(method, () -> workerPaths.placeSearch(p));
            case "mobileapidriver2/amend_password": return get(method, () -> workerPaths.amendPassword(p));
            default:
        }
        State.Worker w = state.workerByToken(p.get("access_token"));
        switch (path) {
            case "configure/worker-init": return get(method, () -> workerPaths.init(w));
            case "order/get-worker-orders":
                return get(method, () -> "2".equals(p.get("leveltype")) ? orderPaths.grabList(w, p) : workerPaths.home(w, p));
            case "worker/mange-ivr": return get(method, () -> workerPaths.ivr(w, p));
            case "worker/get-worker-center": return get(method, () -> workerPaths.center(w));
            case "worker/worker-leave": return get(method, () -> workerPaths.leaveDays(w, p));
            case "worker/get-worker-leave-history": return get(method, () -> workerPaths.leaveHistory(w, p));
            case "worker/get-worker-comment": return get(method, () -> workerPaths.comments(w, p));
            case "worker/get-worker-complain": return get(method, () -> workerPaths.complaints(w, p));
            case "worker/get-worker-place-by-id": return get(method, () -> workerPaths.place(w));
            case "worker/served-customers": return get(method, () -> orderPaths.servedCustomers(w, p));
            case "worker/user-addresses": return get(method, () -> orderPaths.addresses(w, p));
            case "order/set-worker-order": return post(method, () -> orderPaths.grab(w, p));
            case "order/worker-order-detail": return get(method, () -> orderPaths.detail(w, p));
            case "order/send-order": return post(method, () -> orderPaths.declare(w, p));
            case "worker/cancel-dispatch": return post(method, () -> orderPaths.giveBack(w, p));
            case "service/single-service-update_time": return get(method, () -> orderPaths.updateSchedule(w, p));
            case "order/update-booked-time": return post(method, () -> orderPaths.updateTime(w, p));
            case "append-order/append-booked-count": return get(method, () -> orderPaths.appendable(w, p));
            case "append-order/append": return post(method, () -> orderPaths.append(w, p));
            case "append-order/order-appended-history": return get(method, () -> orderPaths.appendHistory(w, p));
            case "order/cancel-order": return post(method, () -> orderPaths.cancel(w, p));
            case "order/worker-orders": // by id, by states, or (neither) the orders placed for customers
                return get(method, () -> p.containsKey("id") ? orderPaths.byId(w, p)
                        : p.containsKey("order_status") ? orderPaths.list(w, p) : orderPaths.helpHistory(w, p));
            case "order/get-customer-recursive-order": return get(method, () -> orderPaths.cycle(w, p));
            case "order/worker-done-orders-history": return get(method, () -> orderPaths.history(w, p, State.DONE));
            case "order/worker-cancel-orders-history": return get(method, () -> orderPaths.history(w, p, State.CANCELLED));
            case "service/single-service-time": return get(method, () -> orderPaths.newSchedule(w, p));
            case "order/worker-create-order": return post(method, () -> orderPaths.create(w, p));
            default: throw new Fail(404, "接口不存在: " + path);
        }
    }

    // A handler runs only after its method is checked, so a request with the wrong method changes nothing.
    private interface Answer {
        JsonElement get();
    }

    private static JsonElement get(String method, Answer a) {
        if (!"GET".equals(method)) throw new Fail(405, "请使用GET");
        return a.get();
    }

    private static JsonElement post(String method, Answer a) {
        if (!"POST".equals(method)) throw new Fail(405, "请使用POST");
        return a.get();
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                map.put(k, v);
            }
        }
        return map;
    }
}
