// Stand-in for the app's config server, on 127.0.0.1 under /m/: POST api/queryAdIdByPackage and
// api/getPolicyInfo (forms) and GET page/<name>, answered from config.json (a class path resource next
// to this class).
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {
    public static final String BASE_PATH = "/m/";

    private final HttpServer server;
    /** The loaded config.json; tests may change it while the server runs. */
    public final JsonObject data;

    private ConfigServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static ConfigServer start(int port) throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(ConfigServer.class.getResourceAsStream("config.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ConfigServer configServer = new ConfigServer(http, data);
        http.createContext(BASE_PATH, configServer::handle);
        http.start();
        return configServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the api.baseUrl system property. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject pages = data.getAsJsonObject("pages");
        if (path.equals("api/queryAdIdByPackage")) {
            send(exchange, 200, "application/json", queryAdIdByPackage(form.get("packageName")).toString());
        } else if (path.equals("api/getPolicyInfo")) {
            send(exchange, 200, "application/json", getPolicyInfo(form.get("umengid"), form.get("channelId")).toString());
        } else if (path.startsWith("page/") && pages.has(path.substring(5))) {
            send(exchange, 200, "text/html", pages.get(path.substring(5)).getAsString());
        } else {
            send(exchange, 404, "text/plain", "not found: " + path);
        }
    }

    /** The app's entry with code 200 and status 1, or code 404 for an unknown package. */
    private JsonObject queryAdIdByPackage(String packageName) {
        JsonObject apps = data.getAsJsonObject("apps");
        if (packageName == null || !apps.has(packageName)) {
            return answer(404, "unknown package: " + packageName);
        }
        JsonObject result = apps.getAsJsonObject(packageName).deepCopy();
        result.addProperty("code", 200);
        result.addProperty("msg", "ok");
        result.addProperty("status", 1);
        return result;
    }

    /** The policy whose privUid and channelId match, as obj, or code 404. */
    private JsonObject getPolicyInfo(String umengId, String channelId) {
        for (JsonElement element : data.getAsJsonArray("policies")) {
            JsonObject policy = element.getAsJsonObject();
            if (policy.get("privUid").getAsString().equals(umengId)
                    && policy.get("channelId").getAsString().equals(channelId)) {
                JsonObject result = answer(200, "ok");
                result.add("obj", policy.deepCopy());
                return result;
            }
        }
        return answer(404, "no policy for " + umengId + " on channel " + channelId);
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        return result;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
