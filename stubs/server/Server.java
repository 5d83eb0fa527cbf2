/*
 * Stand-in for the app's backend (not part of the app's build): a small HTTP/HTTPS server on
 * 127.0.0.1:80 and :443 that the app reaches through stubs/server/hosts and the trust store
 * stubs/server/stub.p12. It speaks the app's protocol: the form field "parm" is
 * Base64(EncryptionTools XOR(JSON of the params)); the answer is the same encoding of
 * {"status":"0","msg":"","content":...}. Every answer is computed from the request and an
 * in-memory store seeded from stubs/server/data.json. Run it with stubs/server/run.sh from the
 * project root.
 *
 * Endpoint files (Consumer, Station, ...) register their paths here:
 *   route(path, Handler)  protocol answers, content = handler's result, Refuse -> status/msg
 *   plain(path, Handler)  the same JSON answer, sent as plain JSON (json/version.json)
 *   page(path, PageHandler)  HTML pages for the WebViews (POST parm decoded, or GET query)
 * A key is the URL path without host and query ("/client/app/view/ad_banner.php"); a key may
 * also start with the host ("api.example/client/...") where two hosts share one path, and a page
 * key may end in "?r=..." for the web/index.php?r=... pages. Paths are normalised ("//" and
 * "..") on both sides.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {

    /** Returns the answer's content (null: none) or throws Refuse. */
    interface Handler {
        Object handle(JsonObject p) throws Exception;
    }

    /** Returns the page's HTML. */
    interface PageHandler {
        String handle(JsonObject p) throws Exception;
    }

    /** A refusal: the answer carries this status (default "1") and message. */
    static class Refuse extends Exception {
        final String status;

        Refuse(String msg) {
            this("1", msg);
        }

        Refuse(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static final String DIR = "stubs/server/";
    // 与 EncryptionTools 相同的异或密钥
    static final byte[] CRYPT_FACTOR = new byte[] {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static JsonObject store;
    static final Map<String, Handler> ROUTES = new HashMap<>();
    static final Map<String, Handler> PLAIN = new HashMap<>();
    static final Map<String, PageHandler> PAGES = new HashMap<>();
    static byte[] placeholder;
    /** The address to listen on; tests run side by side may give another loopback address. */
    static final String BIND = System.getProperty("stub.bind", "127.0.0.1");

    public static void main(String[] args) throws Exception {
        try (Reader r = new InputStreamReader(new FileInputStream(DIR + "data.json"), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(r).getAsJsonObject();
        }
        // each part of the app may seed its own tables in data/*.json; rows of one table are joined
        File[] parts = new File(DIR + "data").listFiles();
        if (parts != null) {
            java.util.Arrays.sort(parts);
            for (File f : parts) {
                try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                        table(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    }
                }
            }
        }
        placeholder = blankPng();
        Consumer.register();
        Home.register();
        Mine.register();
        StationMembers.register();
        Dead.register();
        Catalogue.register();
        Station.register();
        StationMarket.register();
        StationSettings.register();
        StationStats.register();

        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                serve(ex);
            }
        };
        HttpServer http = HttpServer.create(new InetSocketAddress(BIND, 80), 0);
        http.createContext("/", handler);
        http.setExecutor(Executors.newFixedThreadPool(8));

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "stub.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(BIND, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", handler);
        https.setExecutor(Executors.newFixedThreadPool(8));

        http.start();
        https.start();
        System.err.println("stand-in backend on 127.0.0.1:80 and :443, " + ROUTES.size() + " routes, "
                + PLAIN.size() + " plain, " + PAGES.size() + " pages");
    }

    /* ============================== registry ============================== */

    static void route(String path, Handler h) {
        ROUTES.put(normalise(path), h);
    }

    static void plain(String path, Handler h) {
        PLAIN.put(normalise(path), h);
    }

    static void page(String path, PageHandler h) {
        PAGES.put(normalise(path), h);
    }

    /* ============================== protocol ============================== */

    static byte[] crypt(byte[] data) {
        int index = 0;
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ CRYPT_FACTOR[index]);
            index++;
            if (index > CRYPT_FACTOR.length - 1) {
                index = 0;
            }
        }
        return data;
    }

    /** parm -> params; a "+" turned into a space on the way is put back. */
    static JsonObject decode(String parm) {
        byte[] raw = Base64.getMimeDecoder().decode(parm.trim().replace(' ', '+'));
        String json = new String(crypt(raw), StandardCharsets.UTF_8);
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String encode(String json) {
        return Base64.getEncoder().encodeToString(crypt(json.getBytes(StandardCharsets.UTF_8)));
    }

    static String answer(String status, String msg, Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (content != null) {
            o.add("content", content instanceof JsonElement ? (JsonElement) content : GSON.toJsonTree(content));
        }
        return GSON.toJson(o);
    }

    /* ============================== serving ============================== */

    static void serve(HttpExchange ex) {
        try {
            URI uri = ex.getRequestURI();
            String path = normalise(uri.getRawPath() == null ? "/" : URLDecoder.decode(uri.getRawPath(), "UTF-8"));
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            Map<String, String> query = form(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));

            Handler h = lookup(ROUTES, host, path);
            if (h != null) {
                JsonObject p = params(query, fields);
                String json = run(h, p, path);
                send(ex, 200, "text/html; charset=utf-8", encode(json).getBytes(StandardCharsets.US_ASCII));
                return;
            }
            h = lookup(PLAIN, host, path);
            if (h != null) {
                String json = run(h, params(query, fields), path);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                return;
            }
            PageHandler ph = null;
            if (query.containsKey("r")) {
                ph = lookup(PAGES, host, path + "?r=" + query.get("r"));
            }
            if (ph == null) {
                ph = lookup(PAGES, host, path);
            }
            if (ph != null) {
                String html;
                JsonObject p = params(query, fields);
                synchronized (Server.class) {
                    html = ph.handle(p);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String lower = path.toLowerCase();
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                    || lower.endsWith(".gif") || lower.startsWith("/download/")) {
                send(ex, 200, "image/png", placeholder);
                return;
            }
            System.err.println("unknown: " + ex.getRequestMethod() + " " + host + path
                    + (uri.getRawQuery() == null || uri.getRawQuery().isEmpty() ? "" : "?" + uri.getRawQuery()) + " " + params(query, fields));
            send(ex, 200, "text/html; charset=utf-8",
                    encode(answer("1", "unknown", null)).getBytes(StandardCharsets.US_ASCII));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** Runs a handler on the store (one at a time) and returns the answer's JSON. */
    static String run(Handler h, JsonObject p, String path) {
        try {
            Object content;
            synchronized (Server.class) {
                content = h.handle(p);
            }
            return answer("0", "", content);
        } catch (Refuse r) {
            System.err.println("refused " + path + " " + p + ": " + r.status + " " + r.getMessage());
            return answer(r.status, r.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return answer("1", String.valueOf(e.getMessage()), null);
        }
    }

    /** Query fields, then form fields, then the decoded parm over both. */
    static JsonObject params(Map<String, String> query, Map<String, String> fields) {
        JsonObject p = new JsonObject();
        for (Map.Entry<String, String> e : query.entrySet()) {
            p.addProperty(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : fields.entrySet()) {
            p.addProperty(e.getKey(), e.getValue());
        }
        p.remove("parm");
        String parm = fields.containsKey("parm") ? fields.get("parm") : query.get("parm");
        if (parm != null && !parm.isEmpty()) {
            try {
                for (Map.Entry<String, JsonElement> e : decode(parm).entrySet()) {
                    p.add(e.getKey(), e.getValue());
                }
            } catch (Exception e) {
                System.err.println("bad parm: " + e);
            }
        }
        return p;
    }

    static <T> T lookup(Map<String, T> map, String host, String key) {
        T t = map.get(host + key);
        return t != null ? t : map.get(key);
    }

    /** "/a//b/../c" -> "/a/c"; a leading host stays. */
    static String normalise(String key) {
        String host = "";
        String path = key;
        if (!key.startsWith("/")) {
            int i = key.indexOf('/');
            host = i < 0 ? key : key.substring(0, i);
            path = i < 0 ? "/" : key.substring(i);
        }
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q);
            path = path.substring(0, q);
        }
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (s.isEmpty() || s.equals(".")) {
                continue;
            }
            if (s.equals("..")) {
                if (!out.isEmpty()) {
                    out.remove(out.size() - 1);
                }
                continue;
            }
            out.add(s);
        }
        return host.toLowerCase() + "/" + String.join("/", out) + query;
    }

    static Map<String, String> form(String s) throws Exception {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            m.put(k, v);
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    /** One solid light-grey square: the placeholder for every image the app loads. */
    static byte[] blankPng() throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xDD, 0xDD, 0xDD));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /* ============================== store helpers ============================== */

    /** The store's named array, created empty if absent. */
    static JsonArray table(String name) {
        JsonElement e = store.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            store.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The rows of a table as objects. */
    static List<JsonObject> rows(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Rows whose field equals the value (compared as strings). */
    static List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows(name)) {
            if (str(o, field).equals(value)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The first row whose field equals the value, or null. */
    static JsonObject find(String name, String field, String value) {
        List<JsonObject> list = where(name, field, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Adds a row to a table and returns it. */
    static JsonObject insert(String name, JsonObject row) {
        table(name).add(row);
        return row;
    }

    /** Removes the rows whose field equals the value; returns how many. */
    static int delete(String name, String field, String value) {
        JsonArray t = table(name);
        int n = 0;
        for (int i = t.size() - 1; i >= 0; i--) {
            if (str(t.get(i).getAsJsonObject(), field).equals(value)) {
                t.remove(i);
                n++;
            }
        }
        return n;
    }

    /** One more than the largest numeric value of the field in the table, as a string. */
    static String nextId(String name, String field) {
        long max = 0;
        for (JsonObject o : rows(name)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, field)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** A field as a string: "" when absent or null. */
    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A param that must not be empty, else the request is refused with msg. */
    static String need(JsonObject p, String field, String msg) throws Refuse {
        String v = str(p, field).trim();
        if (v.isEmpty()) {
            throw new Refuse(msg);
        }
        return v;
    }

    /** An int param, or def when absent or not a number. */
    static int num(JsonObject p, String field, int def) {
        try {
            return Integer.parseInt(str(p, field).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page of rows that p's page (from 1, default 1) and num (default 10) select. */
    static JsonArray slice(List<JsonObject> list, JsonObject p) {
        int page = Math.max(1, num(p, "page", 1));
        int size = Math.max(1, num(p, "num", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** {"list": the selected page, "count": the total as a string}. */
    static JsonObject paged(List<JsonObject> list, JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("list", slice(list, p));
        o.addProperty("count", String.valueOf(list.size()));
        return o;
    }

    /** A copy of the row with only the named fields (absent ones left out). */
    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                o.add(f, row.get(f));
            }
        }
        return o;
    }

    /** Sets the params' named fields on the row (only those present in p). */
    static void set(JsonObject row, JsonObject p, String... fields) {
        for (String f : fields) {
            if (p.has(f)) {
                row.add(f, p.get(f));
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Text made safe for HTML pages. */
    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
