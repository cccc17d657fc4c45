/*
 * Stand-in for the app's server (ApiUrls: http(s)://api.shopapp.example), which cannot be reached here.
 * A JDK com.sun.net.httpserver server on 127.0.0.1 (free port), started once per JVM by Backend.start(), which
 * also points ApiUrls at it through the system properties sharefriend.httpApiBase / sharefriend.httpsApiBase
 * (call it before ApiUrls is loaded). Data is kept in memory; data no job creates comes from stubs/data/<area>.json.
 * Each area has its own routes class, registered by one line in start().
 */
package com.jalralin.sharefriend.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class Backend {
    /** One path's answer: a JSONObject (sent as JSON; "ret" 0 and "ts" added when absent) or a byte[] (sent as is). */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** What the app sent: form, query or multipart fields, uploaded files, the raw body (e.g. a JSON string). */
    public static final class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public String body;

        Request(String path) {
            this.path = path;
        }

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    private static final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private static final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<String, List<JSONObject>>();
    private static final Map<String, JSONObject> data = new ConcurrentHashMap<String, JSONObject>();
    private static final AtomicInteger ids = new AtomicInteger(1000);
    private static String base;

    private Backend() {
    }

    /** Starts the server once per JVM and sets the ApiUrls properties; returns its base URL. */
    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        // one line per area: XxxRoutes.register();
        CommonRoutes.register();
        HomeRoutes.register();
        GoodsRoutes.register();
        AccountRoutes.register();
        SellerRoutes.register();
        OrdersRoutes.register();
        WebRoutes.register();
        SpreadRoutes.register();
        DiscoverRoutes.register();
        ImRoutes.register();
        ProfileRoutes.register();
        BrandRoutes.register();
        AlbumRoutes.register();
        FansRoutes.register();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("sharefriend.httpApiBase", base);
        System.setProperty("sharefriend.httpsApiBase", base);
        return base;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /** Sets the answer for one path (e.g. "/v1/common/init"); returns the one it replaces, null removes it. */
    public static Route route(String path, Route route) {
        return route == null ? routes.remove(path) : routes.put(path, route);
    }

    /** An in-memory table shared by all areas (e.g. "users"), created empty on first use. */
    public static List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<JSONObject>()));
    }

    /** A fresh id for a new record. */
    public static String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The fixed data of an area: stubs/data/<area>.json (folder set by sharefriend.backend.data), or {}. */
    public static JSONObject data(String area) {
        return data.computeIfAbsent(area, k -> {
            File file = new File(System.getProperty("sharefriend.backend.data", "stubs/data"), k + ".json");
            try {
                return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                return new JSONObject();
            }
        });
    }

    /** An answer with ret != 0 and the message the app shows. */
    public static JSONObject fail(int ret, String msg) throws Exception {
        return new JSONObject().put("ret", ret).put("msg", msg);
    }

    private static void serve(HttpExchange exchange) {
        try {
            Request request = new Request(exchange.getRequestURI().getPath());
            parse(request, exchange);
            // a path ending in "/" also answers the paths under it (e.g. /v1/goodsapiv2/checkpay/<order>)
            Route route = routes.getOrDefault(request.path, routes.get(request.path.substring(0, request.path.lastIndexOf('/') + 1)));
            int status = 200;
            byte[] out;
            if (route == null) {
                status = 404;
                out = fail(404, "no such path: " + request.path).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Object result = route.handle(request);
                if (result instanceof byte[]) {
                    out = (byte[]) result;
                } else {
                    JSONObject json = (JSONObject) result;
                    if (!json.has("ret")) {
                        json.put("ret", 0);
                    }
                    if (!json.has("ts")) {
                        json.put("ts", System.currentTimeMillis() / 1000);
                    }
                    out = json.toString().getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
            }
            exchange.sendResponseHeaders(status, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private static void parse(Request request, HttpExchange exchange) throws Exception {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(request, query);
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            // ISO-8859-1 keeps every byte as one char, so file parts stay intact
            String body = new String(buffer.toByteArray(), StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    request.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    request.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            request.body = buffer.toString(StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form(request, request.body);
            }
        }
    }

    private static void form(Request request, String text) throws Exception {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
