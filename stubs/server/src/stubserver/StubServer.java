/*
 * Stand-in for the app's backend (the server behind net/ApiService.java, base URL .../mobile/).
 * A plain JDK HTTP server on 127.0.0.1 that keeps users, courses, exercises and answers in memory,
 * loaded at start from stubs/server/seed.json (plus any stubs/server/seed-*.json, merged: arrays are
 * appended, objects merged; "${origin}" in them becomes http://127.0.0.1:PORT). Every reply is the
 * {code, message, data} envelope the beans read: 200 ok, 500 failure with a message, 10005 when the
 * `token` header is unknown on a route that needs a login, 501 password policy (login only).
 *
 * Seeded account: agency "1001"; user name "student01" (mobile 13800138000), password "Learn@2468".
 * The app sends the lowercase hex MD5 of the typed password, RSA-encrypted (util.RSAUtils) like the
 * user names and mobiles of login, registration, slider and SMS requests; the stand-in decrypts them
 * with the backend's private key (Crypto) and compares that MD5 with the MD5 of the seeded password.
 * A plain value where an encrypted one is expected is refused. Play tokens go out encrypted with the
 * app's public key (util.RSAOSSUtils decrypts them). Both key pairs are the project's own, made for
 * this stand-in.
 *
 * The session socket of service/MyWsManager (websocket/{userId}/{id}) is served on the same port: a
 * front listener (MainTabsHandlers.front) takes the upgrades and passes the rest to the HTTP server.
 *
 * Tests: StubServer s = StubServer.start(0); SPStaticUtils.put("baseUrl", s.url()); ... s.stop();
 * Test controls: grantCourse, setRedeemCode, verifyCode, sliderX, addUser, user. The stand-in grants
 * no course and accepts no redeem code unless a test calls these. Standalone: see main().
 *
 * Parts: each part has ONE file <Part>Handlers.java in this package with
 * `static void register(StubServer s)` that calls s.open(path, h) (no login needed) or
 * s.route(path, h) (token checked), path as in ApiService without "mobile/", "{var}" allowed.
 * Such files are picked up by name (PARTS below), so adding one needs no edit here.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {
    /** A route handler: reads the request, changes state, returns the envelope (see ok/fail). */
    public interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** Part handler files, looked up by name in this package; missing ones are skipped. */
    private static final String[] PARTS = {"StartHandlers", "MainTabsHandlers", "XHandlers", "WHandlers",
            "EHandlers", "CHandlers", "MHandlers", "UHandlers", "KHandlers"};

    public static final Gson GSON = new Gson();

    private static final class Route {
        final String[] segs;
        final boolean open;
        final Handler h;

        Route(String path, boolean open, Handler h) {
            this.segs = path.split("/");
            this.open = open;
            this.h = h;
        }
    }

    private final HttpServer http;
    /** The listening port the app talks to: websocket upgrades are served there, the rest goes to http. */
    private final java.net.ServerSocket front;
    private final List<Route> routes = new ArrayList<>();
    /** All state: the merged seed data, changed in place by the handlers. */
    public final JsonObject db;
    /** token → userId of logged-in sessions. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Files served outside /mobile/ (path → bytes), e.g. uploads; other image paths get a generated picture. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Pages of the agency's site served outside /mobile/ (path → the page for the request, null = 404). */
    public final Map<String, Function<Req, String>> pages = new HashMap<>();
    /** Free per-part state (captchas, sent codes, ...), keyed by each part's own names. */
    public final Map<String, Object> memo = new HashMap<>();
    private int nextId = 90000;

    private StubServer(int port, File seedDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front = MainTabsHandlers.front(this, port, http.getAddress());
        String origin = "http://127.0.0.1:" + front.getLocalPort();
        db = new JsonObject();
        File[] seeds = seedDir.listFiles((d, n) -> n.equals("seed.json") || (n.startsWith("seed-") && n.endsWith(".json")));
        if (seeds == null || seeds.length == 0) throw new IOException("no seed.json in " + seedDir.getAbsolutePath());
        Arrays.sort(seeds, (a, b) -> a.getName().equals("seed.json") ? -1 : b.getName().equals("seed.json") ? 1 : a.compareTo(b));
        for (File f : seeds) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("${origin}", origin);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement old = db.get(e.getKey());
                if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                else if (old != null && old.isJsonObject() && e.getValue().isJsonObject())
                    e.getValue().getAsJsonObject().entrySet().forEach(x -> old.getAsJsonObject().add(x.getKey(), x.getValue()));
                else db.add(e.getKey(), e.getValue());
            }
        }
        http.createContext("/", this::serve);
        for (String part : PARTS) {
            try {
                Method m = Class.forName("stubserver." + part).getDeclaredMethod("register", StubServer.class);
                m.setAccessible(true);
                m.invoke(null, this);
            } catch (ClassNotFoundException ignored) {
                // that part has no handlers yet
            } catch (ReflectiveOperationException e) {
                throw new IOException("registering " + part, e);
            }
        }
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with the seed from stubs/server (or -Dstubserver.seed=DIR). */
    public static StubServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("stubserver.seed", "stubs/server")));
    }

    public static StubServer start(int port, File seedDir) throws IOException {
        StubServer s = new StubServer(port, seedDir);
        s.http.start();
        return s;
    }

    /** Base URL for the app's `baseUrl` setting: http://127.0.0.1:PORT/mobile/ */
    public String url() {
        return origin() + "/mobile/";
    }

    public String origin() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
    }

    /** A route that needs a known `token` header (else 10005). */
    public void route(String path, Handler h) {
        routes.add(new Route(path, false, h));
    }

    /** A route used before login: no token needed (the user is still set when the token is known). */
    public void open(String path, Handler h) {
        routes.add(new Route(path, true, h));
    }

    // ---------------------------------------------------------------- envelope

    public static JsonObject ok(Object data) {
        return ok(data, "操作成功");
    }

    public static JsonObject ok(Object data, String message) {
        JsonObject o = fail(200, message);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok() {
        return fail(200, "操作成功");
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    // ---------------------------------------------------------------- state helpers

    /** A top-level array of the state (created empty when missing). */
    public JsonArray list(String key) {
        if (!db.has(key) || !db.get(key).isJsonArray()) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    /** The first object in list(key) whose field equals value, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    public static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Starts a session for the user and returns its token. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "userId"));
        return token;
    }

    public static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the user holds an unexpired grant for the product (see grantCourse). */
    public synchronized boolean hasCourse(String userId, String productId) {
        for (JsonElement e : list("grants")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "userId").equals(userId) && str(g, "productId").equals(productId)
                    && !LocalDate.parse(str(g, "endDate")).isBefore(LocalDate.now())) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- test controls

    /** Grants the user (by user name) the product (course package) until endDate (yyyy-MM-dd, inclusive). */
    public synchronized void grantCourse(String userName, String productId, String endDate) {
        JsonObject g = new JsonObject();
        g.addProperty("userId", str(user(userName), "userId"));
        g.addProperty("productId", productId);
        g.addProperty("endDate", LocalDate.parse(endDate).toString());
        list("grants").add(g);
    }

    /** Makes a redeem code valid: redeeming it grants productId until endDate (yyyy-MM-dd). */
    public synchronized void setRedeemCode(String code, String productId, String endDate) {
        JsonObject c = new JsonObject();
        c.addProperty("code", code);
        c.addProperty("productId", productId);
        c.addProperty("endDate", LocalDate.parse(endDate).toString());
        list("redeemCodes").add(c);
    }

    /** The SMS code last sent to the mobile (after a solved slider), or null. */
    public synchronized String verifyCode(String mobile) {
        @SuppressWarnings("unchecked")
        Map<String, String> codes = (Map<String, String>) memo.get("smsCodes");
        return codes == null ? null : codes.get(mobile);
    }

    /** The x (left edge of the piece, background-image pixels) that solves the slider captcha sliderId, or -1. */
    public synchronized int sliderX(String sliderId) {
        @SuppressWarnings("unchecked")
        Map<String, int[]> sliders = (Map<String, int[]>) memo.get("sliders");
        int[] s = sliders == null ? null : sliders.get(sliderId);
        return s == null ? -1 : s[0];
    }

    /** Adds a user (fields as in seed.json "users"; userId is made when missing) and returns it. */
    public synchronized JsonObject addUser(JsonObject user) {
        if (str(user, "userId").isEmpty()) user.addProperty("userId", newId());
        list("users").add(user);
        return user;
    }

    /** The user with this user name (live state: changes show at once), or null. */
    public synchronized JsonObject user(String userName) {
        return find("users", "userName", userName);
    }

    // ---------------------------------------------------------------- images

    /** A PNG of w×h ARGB pixels. */
    public static byte[] png(int w, int h, int[] argb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    int c = argb[y * w + x];
                    raw.write(c >> 16 & 255);
                    raw.write(c >> 8 & 255);
                    raw.write(c & 255);
                    raw.write(c >>> 24);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 6, 0, 0, 0};
            put32(ihdr, 0, w);
            put32(ihdr, 4, h);
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain picture for an image path nobody uploaded: one colour taken from the path. */
    public static byte[] placeholderPng(String path) {
        int[] px = new int[64 * 64];
        Arrays.fill(px, 0xFF000000 | (path.hashCode() & 0x7F7F7F) | 0x404040);
        return png(64, 64, px);
    }

    private static void put32(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    private static void chunk(OutputStream out, String type, byte[] data) throws IOException {
        byte[] len = new byte[4];
        put32(len, 0, data.length);
        out.write(len);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        put32(c, 0, (int) crc.getValue());
        out.write(c);
    }

    // ---------------------------------------------------------------- serving

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/mobile/")) {
                serveFile(ex, path);
                return;
            }
            JsonObject reply;
            synchronized (this) {
                reply = dispatch(ex, path.substring("/mobile/".length()));
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(HttpExchange ex, String path) {
        String[] segs = path.split("/");
        for (Route route : routes) {
            if (route.segs.length != segs.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < segs.length && match; i++) {
                String s = route.segs[i];
                if (s.startsWith("{") && s.endsWith("}")) vars.put(s.substring(1, s.length() - 1), segs[i]);
                else match = s.equals(segs[i]);
            }
            if (!match) continue;
            try {
                Req r = new Req(ex, path);
                r.vars.putAll(vars);
                String userId = r.token == null ? null : tokens.get(r.token);
                r.user = userId == null ? null : find("users", "userId", userId);
                if (!route.open && r.user == null) return fail(10005, "登录已失效，请重新登录");
                JsonObject reply = route.h.handle(r);
                if (Boolean.getBoolean("stubserver.log")) System.out.println("stubserver " + r.method + " " + path + " -> " + reply.get("code"));
                return reply;
            } catch (Exception e) {
                e.printStackTrace();
                return fail(500, "服务器错误：" + e);
            }
        }
        System.err.println("stubserver: no handler for " + ex.getRequestMethod() + " /mobile/" + path);
        return fail(404, "接口不存在：" + path);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        // The object storage's upload (path style, as its SDK sends it to an IP endpoint:
        // PUT /bucket/key) stores the file under its key, where the storage's external domain
        // (this origin) serves it: a later GET of /key finds it.
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                files.put(path.substring(path.indexOf('/', 1)), body);
            }
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] data;
        String page;
        synchronized (this) {
            data = files.get(path);
            page = pages.containsKey(path) ? pages.get(path).apply(new Req(ex, path)) : null;
        }
        if (page != null) {
            send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = path.toLowerCase();
        boolean image = lower.matches(".*\\.(png|jpe?g|gif|webp)");
        if (data == null && image) data = placeholderPng(path);
        if (data == null) send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, image ? "image/png" : "application/octet-stream", data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // the front (MainTabsHandlers.front) passes one request per connection: the client must not reuse it
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Standalone: java -cp gson.jar:classes stubserver.StubServer [port=8080] [seedDir=stubs/server] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("stub server at " + s.url() + " (agency 1001, user student01 / Learn@2468)");
    }
}
