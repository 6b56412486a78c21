// Part of the backend replacement (stubs/server): the HTTP server. It speaks the app's wire format (POST, field "data" =
// Base64(AES/CBC/PKCS5(JSON)), reply Base64(AES(envelope)), always HTTP 200), serves uploaded files, the web pages the app
// opens, the venue search and the IM endpoints, and has a few admin actions for what the real backend's staff did.
package com.sudy.les.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The backend replacement. Settings (system properties): server.port (main only, default 8080), server.aesKey /
 * server.aesIv (default "AES_KEY_16_CHARS" / "AES_IV_16_CHARS_"), server.dataDir (uploaded files; default a temp dir),
 * server.param.NAME (a policy_parameters value), server.quiet=true (no log lines).
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String[]> PAGES = new HashMap<>();

    static {
        String[][] p = {
            {"/protocol/am/termofuse_app.html", "Terms of Use", "By using the app you agree to treat other members with respect and to post only your own content."},
            {"/protocol/am/privacy_app.html", "Privacy Policy", "We keep the profile, photos and messages you give us to run the service and never sell them."},
            {"/protocol/am/GDPR_app.html", "GDPR", "You may ask for a copy of your data or for its deletion at any time from Settings."},
            {"/protocol/FAQ_app.html", "FAQ", "How do I get verified? Upload a selfie from the Verify page; our team reviews it."},
            {"/protocol/FAQ_zh.html", "常见问题", "如何通过验证？在验证页面上传自拍，我们的团队会审核。"},
            {"/web/app/wap/sugarfunction.html", "Sugars", "Sugars are gifts bought with coins; some unlock contact details or invite to a date."},
            {"/web/app/wap/whyverify.html", "Why verify?", "Verified members get more views and show the badge on their profile."},
            {"/web/wap/whyverify.html", "Why verify?", "Verified members get more views and show the badge on their profile."}};
        for (String[] x : p) PAGES.put(x[0], new String[]{x[1], x[2]});
    }

    private final Store store;
    private final byte[] aesKey, aesIv;
    private final Venues venues;
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public BackendServer() {
        this(System.getProperty("server.dataDir"));
    }

    public BackendServer(String dataDir) {
        System.setProperty("java.awt.headless", "true");
        try {
            store = new Store(dataDir == null || dataDir.isEmpty() ? Files.createTempDirectory("sudy-server") : Path.of(dataDir));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        aesKey = System.getProperty("server.aesKey", "AES_KEY_16_CHARS").getBytes(StandardCharsets.UTF_8);
        aesIv = System.getProperty("server.aesIv", "AES_IV_16_CHARS_").getBytes(StandardCharsets.UTF_8);
        venues = new Venues();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer().start(Integer.parseInt(System.getProperty("server.port", "8080")));
        log("backend replacement listening on " + s.url() + " (files in " + s.store.dir + ")");
    }

    /** Starts on the port (0 = a free one). */
    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the value for the app's sudy.server setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** The verification codes the server "mailed", oldest first: {email, code_type, code, time}. */
    public List<Map<String, String>> outbox() {
        synchronized (store) {
            List<Map<String, String>> l = new ArrayList<>();
            for (Rec r : store.outbox) {
                Map<String, String> m = new LinkedHashMap<>();
                r.forEach((k, v) -> m.put(k, String.valueOf(v)));
                l.add(m);
            }
            return l;
        }
    }

    /** The last code mailed to this address, or null. */
    public String lastCode(String email) {
        synchronized (store) {
            for (int i = store.outbox.size() - 1; i >= 0; i--)
                if (store.outbox.get(i).s("email").equalsIgnoreCase(email)) return store.outbox.get(i).s("code");
            return null;
        }
    }

    /** The user id registered under this email, or null. */
    public String userId(String email) {
        synchronized (store) {
            Rec u = store.userByEmail(email);
            return u == null ? null : u.s("user_id");
        }
    }

    /** Staff decision on the user's pending verification (or re-verification): approve, or reject. */
    public void verify(String userId, boolean approve) {
        synchronized (store) {
            Rec u = user(userId);
            String kind = "baby_beautiful".equals(u.s("verify_type")) ? "beauty_verify" : "income_verify";
            if ("1".equals(u.s("change_beauty_verify_state"))) {
                kind = "change_beauty_verify";
                if (approve) u.set("beauty_verify_image_url", u.s("change_beauty_verify_image_url")).set("change_beauty_verify_state", "0");
                else u.set("change_beauty_verify_state", "3");
            } else {
                u.set("is_verify", approve ? "2" : "3");
                if (approve) u.set("verify_time", store.now());
            }
            Im.push(store, userId, kind + (approve ? "_through" : "_failed"), approve ? "Your verification was approved." : "Your verification was not approved.");
            for (Rec v : store.verifications) if (v.s("user_id").equals(userId)) v.set("status", approve ? "approved" : "rejected");
        }
    }

    /** Sets the community-review state: "0" registration incomplete, "1" in review, "2" approved, "3" voted out. */
    public void certify(String userId, String state) {
        synchronized (store) {
            user(userId).set("is_certified", state).set("is_passed_by_admin", "2".equals(state) ? "1" : "0").set("certified_time", store.now());
            if (state.matches("[23]")) Im.push(store, userId, "2".equals(state) ? "passed_by_admin" : "vote_out",
                "2".equals(state) ? "Your profile has been approved." : "Your profile was not approved by the community.");
        }
    }

    /** "active", "deactivated" or "deleted". */
    public void setStatus(String userId, String status) {
        synchronized (store) {
            user(userId).set("status", status);
        }
    }

    public void suspend(String userId, long seconds) {
        synchronized (store) {
            user(userId).set("suspended_until", store.now() + seconds);
        }
    }

    /** Bans a feature (message_forbidden, story_forbidden, moments_forbidden, board_forbidden) for a device udid or an account. */
    public void ban(String udid, String userId, String feature, long seconds) {
        synchronized (store) {
            long until = store.now() + seconds;
            if (udid != null) store.deviceBans.computeIfAbsent(udid, k -> new HashMap<>()).put(feature, until);
            if (userId != null) user(userId).set(feature + "_until", until);
            if (userId != null && "moments_forbidden".equals(feature)) Im.push(store, userId, "moments_forbidden_by_admin", "Posting moments is paused for your account.");
        }
    }

    private Rec user(String id) {
        Rec u = store.users.get(id);
        if (u == null) throw new IllegalArgumentException("no user " + id);
        return u;
    }

    static void log(String line) {
        if (!"true".equals(System.getProperty("server.quiet"))) System.out.println("[server] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
            if ("GET".equals(method) || "HEAD".equals(method)) get(ex, path, base);
            else if (path.startsWith("/im/")) {
                JsonObject q = parseJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                Object reply;
                synchronized (store) {
                    reply = Im.handle(store, path.substring(4), q);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(Envelope.clean(reply)).getBytes(StandardCharsets.UTF_8));
            } else send(ex, 200, "text/plain; charset=utf-8", api(ex, base).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error: " + e);
        }
    }

    private void get(HttpExchange ex, String path, String base) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> params = Envelope.form(query == null ? "" : query, false);
        if (path.startsWith("/files/") && path.indexOf('/', 7) < 0 && !path.contains("..")) {
            Path f = store.dir.resolve(path.substring(7));
            if (Files.isRegularFile(f)) send(ex, 200, contentType(f.toString()), Files.readAllBytes(f));
            else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", placeholder(path));
        } else if (path.equals("/v2/venues/explore") || path.equals("/v2/venues/search")) {
            Object body = venues.answer(path.endsWith("explore"), params);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } else if (PAGES.containsKey(path)) {
            String[] p = PAGES.get(path);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + p[0]
                + "</title></head><body><h1>" + p[0] + "</h1><p>" + p[1] + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/admin/")) {
            send(ex, 200, "application/json; charset=utf-8", admin(path.substring(7), params).getBytes(StandardCharsets.UTF_8));
        } else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private String admin(String op, Map<String, String> p) {
        try {
            String id = p.get("user_id");
            switch (op) {
                case "verify" -> verify(id, !"0".equals(p.get("approve")));
                case "certify" -> certify(id, p.getOrDefault("state", "2"));
                case "status" -> setStatus(id, p.getOrDefault("status", "active"));
                case "suspend" -> suspend(id, Long.parseLong(p.getOrDefault("seconds", "86400")));
                case "ban" -> ban(p.get("udid"), id, p.get("feature"), Long.parseLong(p.getOrDefault("seconds", "86400")));
                case "outbox" -> {
                    return GSON.toJson(outbox());
                }
                default -> {
                    return "{\"code\":\"404\",\"message\":\"unknown admin action\"}";
                }
            }
            return "{\"code\":\"200\",\"message\":\"\"}";
        } catch (RuntimeException e) {
            return GSON.toJson(Map.of("code", "400", "message", String.valueOf(e.getMessage())));
        }
    }

    /** Decrypts the call, runs it and returns the encrypted envelope. */
    private String api(HttpExchange ex, String base) throws IOException {
        Map<String, List<Call.Part>> files = new LinkedHashMap<>();
        String name = "";
        Map<String, Object> env;
        try {
            String data = Envelope.data(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), files);
            JsonObject q = parseJson(data.trim().startsWith("{") ? data : decrypt(data));
            Call c = new Call(store, q, files, base);
            name = c.s("api_name");
            Object result;
            synchronized (store) {
                result = Api.dispatch(c);
            }
            env = new LinkedHashMap<>();
            env.put("code", "200");
            env.put("message", "");
            env.putAll(c.top);
            env.put("data", result);
        } catch (Call.ApiError e) {
            // No data with an error: the app reads the whole reply into the call's own shape (a list, an object)
            // before it looks at the code.
            env = Rec.of("code", e.code, "message", e.getMessage());
        } catch (RuntimeException e) {
            log("bad request: " + e);
            env = Rec.of("code", "50000", "message", "The request could not be read.");
        }
        log("api " + name + " -> " + env.get("code") + (env.get("code").equals("200") ? "" : " " + env.get("message")));
        return encrypt(GSON.toJson(Envelope.clean(env)));
    }

    static JsonObject parseJson(String s) {
        JsonElement e = JsonParser.parseString(s);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String decrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
            return new String(c.doFinal(Base64.getDecoder().decode(base64.replaceAll("\\s", ""))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("data does not decrypt", e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".amr")) return "audio/amr";
        return "application/octet-stream";
    }

    /** A plain coloured square for catalogue pictures (sugar icons, city images) the server has no files for. */
    private synchronized byte[] placeholder(String path) throws IOException {
        byte[] b = placeholders.get(path);
        if (b == null) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholders.put(path, b = out.toByteArray());
        }
        return b;
    }

    /** Request body decoding and envelope cleaning. */
    static final class Envelope {
        private Envelope() {
        }

        /** The "data" field of a urlencoded or multipart body (file parts go to files); a bare body is taken as the data. */
        static String data(String contentType, byte[] body, Map<String, List<Call.Part>> files) {
            String ct = contentType == null ? "" : contentType;
            if (ct.toLowerCase().startsWith("multipart/")) {
                String data = null;
                String boundary = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
                for (Call.Part p : multipart(body, boundary)) {
                    if (p.name.equals("data")) data = new String(p.data, StandardCharsets.UTF_8);
                    else if (p.filename != null) files.computeIfAbsent(p.name, k -> new ArrayList<>()).add(p);
                }
                if (data == null) throw new IllegalArgumentException("no data part");
                return data;
            }
            String text = new String(body, StandardCharsets.UTF_8);
            Map<String, String> form = form(text, true);
            return form.containsKey("data") ? form.get("data") : text;
        }

        /** Parses a=b&c=d; with keepPlus a '+' stays a '+' (Base64 never holds a space). */
        static Map<String, String> form(String s, boolean keepPlus) {
            Map<String, String> m = new LinkedHashMap<>();
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i <= 0) continue;
                m.put(decode(pair.substring(0, i), keepPlus), decode(pair.substring(i + 1), keepPlus));
            }
            return m;
        }

        private static String decode(String s, boolean keepPlus) {
            return URLDecoder.decode(keepPlus ? s.replace("+", "%2B") : s, StandardCharsets.UTF_8);
        }

        static List<Call.Part> multipart(byte[] body, String boundary) {
            List<Call.Part> parts = new ArrayList<>();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headersEnd < 0 || next < 0) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int end = next - 2 >= headersEnd + 4 ? next - 2 : next;
                byte[] data = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
                String name = header(headers, "name"), filename = header(headers, "filename");
                String type = headers.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                parts.add(new Call.Part(name == null ? "" : name, filename, type.equals(headers) ? "" : type.trim(), data));
                pos = next;
            }
            return parts;
        }

        private static String header(String headers, String attr) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + attr + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** Every scalar as a string, null as "" (the app's models are non-null Strings). */
        static Object clean(Object o) {
            if (o == null) return "";
            if (o instanceof Map<?, ?> m) {
                Map<String, Object> r = new LinkedHashMap<>();
                m.forEach((k, v) -> {
                    if (!String.valueOf(k).startsWith("_")) r.put(String.valueOf(k), clean(v));
                });
                return r;
            }
            if (o instanceof Iterable<?> l) {
                List<Object> r = new ArrayList<>();
                l.forEach(v -> r.add(clean(v)));
                return r;
            }
            return o.toString();
        }
    }

    /** Foursquare-shaped venue search over src/main/resources/venues.json. */
    static final class Venues {
        private final List<Rec> fixed = new ArrayList<>();

        Venues() {
            try (InputStreamReader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/venues.json"), StandardCharsets.UTF_8)) {
                for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("venues")) fixed.add(GSON.fromJson(e, Rec.class));
            } catch (IOException | RuntimeException e) {
                log("venues.json not loaded: " + e);
            }
        }

        /**
         * This stub reads only ll, query, radius, limit and offset, and ignores the client
         * credentials and the version parameter. The Foursquare v2 API, unlike this stub, answers
         * with an error when the access credentials are missing.
         */
        Object answer(boolean explore, Map<String, String> p) {
            String[] ll = p.getOrDefault("ll", "").split(",");
            double lat = ll.length == 2 ? Call.parse(ll[0]) : 0, lng = ll.length == 2 ? Call.parse(ll[1]) : 0;
            String query = explore ? "" : p.getOrDefault("query", "").trim().toLowerCase();
            double radiusKm = p.containsKey("radius") ? Call.parse(p.get("radius")) / 1000 : 100;
            int limit = (int) Math.max(1, Math.min(50, Call.parse(p.getOrDefault("limit", "30")))), offset = (int) Call.parse(p.getOrDefault("offset", "0"));
            List<Map<String, Object>> found = new ArrayList<>();
            java.util.Set<String> names = new java.util.HashSet<>();
            for (Rec v : fixed) {
                double vl = Call.parse(v.s("lat")), vg = Call.parse(v.s("lng")), km = Call.km(lat, lng, vl, vg);
                if (km > radiusKm || !v.s("name").toLowerCase().contains(query) || !names.add(v.s("name").toLowerCase())) continue;
                Map<String, Object> loc = new LinkedHashMap<>();
                loc.put("address", v.s("address").isEmpty() ? null : v.s("address"));
                loc.put("lat", vl);
                loc.put("lng", vg);
                loc.put("distance", (int) Math.round(km * 1000));
                Map<String, Object> venue = new LinkedHashMap<>();
                venue.put("name", v.s("name"));
                venue.put("location", loc);
                found.add(venue);
            }
            found.sort(java.util.Comparator.comparingInt(v -> (Integer) ((Map<?, ?>) v.get("location")).get("distance")));
            found = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
            Map<String, Object> response = new LinkedHashMap<>();
            if (explore) {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> v : found) items.add(Map.of("venue", v));
                response.put("groups", List.of(Map.of("type", "Recommended Places", "name", "recommended", "items", items)));
            } else response.put("venues", found);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("meta", Map.of("code", 200, "requestId", Store.token().substring(0, 24)));
            out.put("response", response);
            return out;
        }
    }
}
