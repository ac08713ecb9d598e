/*
 * Stand-in server core (not the real backends): a small HTTP server on 127.0.0.1, used by the
 * restaurant backend stand-in (restaurant/RestaurantServer) and the payment service stand-in
 * (payment/PaymentServer). Routes are registered by method and path pattern ("item/{id}/{price_id}")
 * and answer with JSON written by Gson. Started in-process by the tests and the start command.
 */
package com.talrovia.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    /** Answers one request; the returned object is written as JSON (a String as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A reply with another status than 200. */
    public static class Reply {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final String prefix;
    private final List<Object[]> routes = new ArrayList<>();
    private HttpServer server;

    /** @param prefix the path the base URL ends with, e.g. "/shop/api/" */
    protected StubServer(String prefix) {
        this.prefix = prefix;
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Object[]{method, pattern.split("/"), handler});
    }

    public synchronized StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL the app is pointed at, ending with the prefix. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + prefix;
    }

    /** Reads a seed file from the class path (stubs/&lt;name&gt;). */
    public static JsonElement seed(String name) {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("Missing seed file " + name);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String path = exchange.getRequestURI().getPath();
            String rest = path.startsWith(prefix) ? path.substring(prefix.length()) : path.replaceFirst("^/", "");
            Request request = new Request(exchange, rest);
            Object result = null;
            boolean found = false;
            for (Object[] route : routes) {
                Map<String, String> vars = match((String[]) route[1], rest.split("/"));
                if (route[0].equals(exchange.getRequestMethod()) && vars != null) {
                    request.pathParams.putAll(vars);
                    result = ((Handler) route[2]).handle(request);
                    found = true;
                    break;
                }
            }
            if (!found) {
                status = 404;
                result = "{\"message\":\"Not found\"}";
            } else if (result instanceof Reply) {
                status = ((Reply) result).status;
                result = ((Reply) result).body;
            }
            body = result instanceof String ? (String) result : GSON.toJson(result);
        } catch (Exception e) {
            status = 500;
            body = "{\"message\":" + GSON.toJson(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> match(String[] pattern, String[] path) {
        if (pattern.length != path.length) {
            return null;
        }
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                vars.put(pattern[i].substring(1, pattern[i].length() - 1), decode(path[i]));
            } else if (!pattern[i].equals(path[i])) {
                return null;
            }
        }
        return vars;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: path variables, query and form fields, headers and the raw body. */
    public static class Request {
        public final String method;
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            query = parse(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
            }
            body = buffer.toString("UTF-8");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parse(body) : new LinkedHashMap<>();
        }

        /** A path variable, form field or query parameter, in that order; null when absent. */
        public String param(String name) {
            if (pathParams.containsKey(name)) {
                return pathParams.get(name);
            }
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body parsed as JSON. */
        public JsonElement json() {
            return JsonParser.parseString(body.isEmpty() ? "{}" : body);
        }

        private static Map<String, String> parse(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                map.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            return map;
        }
    }
}
