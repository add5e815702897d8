/*
 * Stand-in for the app's config server and app server (see README); answers from
 * stubs/server/data.json. Tests start it with StubServer.start() and point the app's
 * Config_Url and Server_Url preferences at configUrl() and serverUrl().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {
    private static final String DATA = "stubs/server/data.json";
    private static final String PLACEHOLDER = "stubs/server/placeholder.png";

    /** What the server answers from, per package; a test may change it before a request. */
    public final JSONObject data;
    private final byte[] png;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final Map<String, Integer> installs = new HashMap<>();

    private StubServer(JSONObject data, byte[] png) throws IOException {
        this.data = data;
        this.png = png;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        executor = Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
        byte[] png = Files.readAllBytes(Paths.get(PLACEHOLDER));
        try {
            return new StubServer(new JSONObject(json), png);
        } catch (JSONException e) {
            throw new IOException("cannot parse " + DATA, e);
        }
    }

    public String configUrl() {
        return base + "/config/";
    }

    public String serverUrl() {
        return base + "/apps/";
    }

    public synchronized int installs(String pkg) {
        Integer n = installs.get(pkg);
        JSONObject entry = data.optJSONObject(pkg);
        return n != null ? n : entry == null ? 0 : entry.optInt("installs", 0);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private synchronized int addInstall(String pkg) {
        installs.put(pkg, installs(pkg) + 1);
        return installs.get(pkg);
    }

    private void handle(HttpExchange ex) throws IOException {
        String get = ex.getRequestMethod().equals("GET") ? ex.getRequestURI().getPath() : "";
        String post = ex.getRequestMethod().equals("POST") ? ex.getRequestURI().getPath() : "";
        try {
            JSONObject entry = data.optJSONObject(params(ex.getRequestURI().getRawQuery()).getOrDefault("app_package", ""));
            entry = entry == null ? new JSONObject() : entry;
            if (get.startsWith("/img/") && get.endsWith(".png")) {
                send(ex, 200, "image/png", png);
            } else if (get.equals("/config/api.php")) {
                JSONObject answer = new JSONObject();
                if (entry.optJSONObject("config") != null) {
                    answer.put("0", entry.getJSONObject("config"));
                }
                // A list of configurations is answered keyed "0", "1" and so on.
                JSONArray configs = entry.optJSONArray("config");
                for (int i = 0; configs != null && i < configs.length(); i++) {
                    answer.put(String.valueOf(i), configs.get(i));
                }
                json(ex, answer);
            } else if (get.equals("/apps/api.php") || get.equals("/apps/nativeapi.php")) {
                JSONArray list = entry.optJSONArray(get.equals("/apps/api.php") ? "apps" : "promo");
                JSONObject answer = new JSONObject();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = new JSONObject(list.getJSONObject(i).toString());
                    for (String key : new String[] {"ad_image", "app_icon"}) {
                        if (item.optString(key).startsWith("/")) {
                            item.put(key, base + item.optString(key));
                        }
                    }
                    answer.put(String.valueOf(i), item);
                }
                json(ex, answer);
            } else if (post.equals("/apps/reward_data/appinstall_count.php")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String pkg = params(body).get("packagename");
                if (pkg == null) {
                    text(ex, 404, "missing packagename\n");
                } else {
                    text(ex, 200, String.valueOf(addInstall(pkg)));
                }
            } else {
                text(ex, 404, "not found: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + "\n");
            }
        } catch (Exception e) {
            text(ex, 500, "stub server error: " + e + "\n");
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(String s) {
        Map<String, String> out = new HashMap<>();
        for (String part : s == null ? new String[0] : s.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void json(HttpExchange ex, JSONObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void text(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
