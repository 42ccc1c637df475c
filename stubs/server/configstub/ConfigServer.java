// Stand-in for the Bmob-style REST config API the app queries (GET /1/classes/AppConfig): serves
// AppConfig rows from a local JSON data file on 127.0.0.1; the JDK's HttpServer, JSON by org.json.
package configstub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigServer {

    /** The only path served. */
    public static final String CONFIG_PATH = "/1/classes/AppConfig";

    /** Data file the start command serves, relative to the working directory. */
    public static final String DEFAULT_DATA_FILE = "stubs/server/AppConfig.json";

    private ConfigServer() {
    }

    /**
     * Starts a server on 127.0.0.1:port (0 picks a free port) serving rows from dataFile, which
     * is read again on every request. Read the port from getAddress().getPort(); stop with
     * stop(0).
     */
    public static HttpServer start(int port, final Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CONFIG_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange, dataFile);
                } catch (JSONException e) {
                    throw new IOException(e);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    /**
     * Answers {"results":[…]}: the rows whose fields equal every field of the where object, cut
     * to the keys asked for; 401 without the Bmob key headers.
     */
    private static void answer(HttpExchange exchange, Path dataFile) throws IOException, JSONException {
        Headers headers = exchange.getRequestHeaders();
        if (headers.getFirst("X-Bmob-Application-Id") == null || headers.getFirst("X-Bmob-REST-API-Key") == null) {
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String whereText = params.get("where");
        JSONObject where = whereText == null || whereText.isEmpty() ? new JSONObject() : new JSONObject(whereText);
        String keys = params.get("keys");
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        JSONArray results = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (matches(row, where)) {
                results.put(keys == null ? row : new JSONObject(row, keys.split(",")));
            }
        }
        byte[] body = new JSONObject().put("results", results).toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    private static boolean matches(JSONObject row, JSONObject where) {
        for (Iterator<String> names = where.keys(); names.hasNext(); ) {
            String name = names.next();
            if (!where.opt(name).equals(row.opt(name))) {
                return false;
            }
        }
        return true;
    }
}
