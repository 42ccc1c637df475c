// Stand-in for the Bmob-style REST config API the app queries (GET /1/classes/AppConfig): serves
// AppConfig rows from a local JSON data file on 127.0.0.1, JDK only.
package configstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigServer {

    /** The only path served. */
    public static final String CONFIG_PATH = "/1/classes/AppConfig";

    /** Data file used by main when no path is given, relative to the working directory. */
    public static final String DEFAULT_DATA_FILE = "stubs/server/AppConfig.json";

    static final String APP_ID_HEADER = "X-Bmob-Application-Id";

    static final String API_KEY_HEADER = "X-Bmob-REST-API-Key";

    private ConfigServer() {
    }

    /**
     * Starts a server on 127.0.0.1:port (0 picks a free port) serving rows from dataFile, which
     * is read again on every request. Read the port from getAddress().getPort(); stop with
     * stop(0).
     */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new ConfigHandler(dataFile));
        server.start();
        return server;
    }

    /** Usage: ConfigServer PORT [DATA_FILE]; DATA_FILE defaults to stubs/server/AppConfig.json. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: java configstub.ConfigServer PORT [DATA_FILE]");
            System.exit(2);
        }
        int port;
        try {
            port = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
            System.err.println("bad port: " + args[0]);
            System.exit(2);
            return;
        }
        Path dataFile = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA_FILE).toAbsolutePath();
        if (!Files.isRegularFile(dataFile)) {
            System.err.println("warning: data file not found yet: " + dataFile);
        }
        final HttpServer server = start(port, dataFile);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                server.stop(0);
            }
        }));
        System.out.println("config server on http://127.0.0.1:" + server.getAddress().getPort()
                + CONFIG_PATH + " serving " + dataFile);
    }

    /** Keeps the rows whose fields equal every field of where, with only the given keys. */
    static List<Object> query(List<?> rows, Map<String, Object> where, List<String> keys) {
        List<Object> results = new ArrayList<>();
        for (Object row : rows) {
            if (!(row instanceof Map)) {
                continue;
            }
            Map<?, ?> fields = (Map<?, ?>) row;
            if (!matches(fields, where)) {
                continue;
            }
            if (keys == null) {
                results.add(fields);
                continue;
            }
            Map<String, Object> picked = new LinkedHashMap<>();
            for (String key : keys) {
                if (fields.containsKey(key)) {
                    picked.put(key, fields.get(key));
                }
            }
            results.add(picked);
        }
        return results;
    }

    private static boolean matches(Map<?, ?> fields, Map<String, Object> where) {
        for (Map.Entry<String, Object> term : where.entrySet()) {
            if (!fields.containsKey(term.getKey()) || !same(fields.get(term.getKey()), term.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }

    private static final class ConfigHandler implements HttpHandler {

        private final Path dataFile;

        ConfigHandler(Path dataFile) {
            this.dataFile = dataFile;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                if (!CONFIG_PATH.equals(path) && !(CONFIG_PATH + "/").equals(path)) {
                    sendError(exchange, 404, 404, "not found: " + path);
                } else if (!"GET".equals(exchange.getRequestMethod())) {
                    exchange.getResponseHeaders().set("Allow", "GET");
                    sendError(exchange, 405, 405, "method not allowed");
                } else if (isBlank(exchange.getRequestHeaders().getFirst(APP_ID_HEADER))
                        || isBlank(exchange.getRequestHeaders().getFirst(API_KEY_HEADER))) {
                    sendError(exchange, 401, 401, "unauthorized");
                } else {
                    answer(exchange);
                }
            } catch (RuntimeException e) {
                // Only answers if no response has been started yet.
                if (exchange.getResponseCode() == -1) {
                    sendError(exchange, 500, 500, "internal error: " + e);
                }
            } finally {
                exchange.close();
            }
        }

        private void answer(HttpExchange exchange) throws IOException {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            Map<String, Object> where = new LinkedHashMap<>();
            String whereText = params.get("where");
            if (whereText != null && !whereText.trim().isEmpty()) {
                Object parsed;
                try {
                    parsed = Json.parse(whereText);
                } catch (IllegalArgumentException e) {
                    sendError(exchange, 400, 102, "invalid where: " + e.getMessage());
                    return;
                }
                if (!(parsed instanceof Map)) {
                    sendError(exchange, 400, 102, "where must be a JSON object");
                    return;
                }
                for (Map.Entry<?, ?> e : ((Map<?, ?>) parsed).entrySet()) {
                    where.put((String) e.getKey(), e.getValue());
                }
            }
            List<String> keys = null;
            String keysText = params.get("keys");
            if (keysText != null) {
                keys = new ArrayList<>();
                for (String key : keysText.split(",")) {
                    if (!key.trim().isEmpty()) {
                        keys.add(key.trim());
                    }
                }
            }
            Object rows;
            try {
                String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
                if (text.startsWith("\uFEFF")) {
                    text = text.substring(1);
                }
                rows = Json.parse(text);
            } catch (NoSuchFileException e) {
                sendError(exchange, 500, 500, "data file missing: " + dataFile);
                return;
            } catch (IllegalArgumentException e) {
                sendError(exchange, 500, 500, "bad data file: " + e.getMessage());
                return;
            }
            if (!(rows instanceof List)) {
                sendError(exchange, 500, 500, "data file must hold a JSON array");
                return;
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("results", query((List<?>) rows, where, keys));
            send(exchange, 200, body);
        }

        private static Map<String, String> parseQuery(String rawQuery) {
            Map<String, String> params = new LinkedHashMap<>();
            if (rawQuery == null) {
                return params;
            }
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IllegalArgumentException | IOException e) {
                    // A malformed escape keeps the raw text, which then fails as JSON if it matters.
                    params.put(name, value);
                }
            }
            return params;
        }

        private static void sendError(HttpExchange exchange, int status, int code, String message)
                throws IOException {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", (long) code);
            body.put("error", message);
            send(exchange, status, body);
        }

        private static void send(HttpExchange exchange, int status, Object body) throws IOException {
            byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        private static boolean isBlank(String s) {
            return s == null || s.trim().isEmpty();
        }
    }
}
