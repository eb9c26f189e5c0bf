/*
 * Stand-in backend: a small local HTTPS server that replaces the app's remote servers on this
 * machine (config, accounts, catalog, playback authorization, the phone app's feeds...). It is not
 * the real service. Each area registers its endpoints from a Routes class listed in ROUTES; the
 * answers are computed from what the routes store in memory.
 *
 * TLS uses stubs/backend/localhost.p12 (CN=localhost); only a JVM started with
 * -Djavax.net.ssl.trustStore=stubs/backend/localhost.p12 trusts it (the tests and the README's
 * start commands).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** One request as the routes see it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        /** Path segments matched by "{name}" in the route's pattern. */
        public final Map<String, String> params = new LinkedHashMap<>();
        final HttpExchange exchange;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.headers = exchange.getRequestHeaders();
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            return parseQuery(bodyText());
        }
    }

    /** What a route answers. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(String json) {
            return json(200, json);
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** An area's endpoints. */
    public interface Routes {
        void register(StubServer server);
    }

    /** The areas whose endpoints this server serves; each area adds its Routes class here. */
    private static final String[] ROUTES = {
            "backend.tv.ConfigRoutes",
            "backend.tv.AccountRoutes",
            "backend.tvcontent.CatalogRoutes",
            "backend.tvcontent.PlaybackRoutes",
            "backend.tvcontent.BillingRoutes",
            "backend.tvcontent.AdobeRoutes",
            "backend.phone.ConfigRoutes",
            "backend.phone.FeedRoutes",
            "backend.phone.UserRoutes",
            "backend.player.PlayerRoutes",
            "backend.vendor.ConvivaRoutes",
            "backend.vendor.PritenixRoutes",
            "backend.phone2.AdobePassRoutes",
            "backend.phone2.ConcurrencyRoutes",
            "backend.phone2.PlaybackRoutes",
            "backend.phone2.AnalyticsRoutes",
    };

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/", -1);
            this.handler = handler;
        }

        boolean matches(Call call) {
            if (!method.equals("*") && !method.equalsIgnoreCase(call.method)) return false;
            String[] parts = call.path.split("/", -1);
            boolean tail = pattern.length > 0 && pattern[pattern.length - 1].equals("**");
            if (tail ? parts.length < pattern.length - 1 : parts.length != pattern.length) return false;
            Map<String, String> found = new LinkedHashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                if (tail && i == pattern.length - 1) break;
                String p = pattern[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    found.put(p.substring(1, p.length() - 1), decode(parts[i]));
                } else if (!p.equalsIgnoreCase(parts[i])) {
                    return false;
                }
            }
            call.params.putAll(found);
            return true;
        }
    }

    private static StubServer running;

    private final List<Route> routes = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> state = Collections.synchronizedMap(new LinkedHashMap<>());
    private HttpsServer server;

    /** Starts the server once per JVM on a free port of localhost and returns it. */
    public static synchronized StubServer start() {
        if (running == null) {
            StubServer stub = new StubServer();
            stub.open(Integer.getInteger("backend.port", 0));
            for (String name : ROUTES) {
                try {
                    ((Routes) Class.forName(name).getDeclaredConstructor().newInstance()).register(stub);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("routes " + name, e);
                }
            }
            running = stub;
        }
        return running;
    }

    /** "https://localhost:port" of the running server. */
    public String baseUrl() {
        return "https://localhost:" + server.getAddress().getPort();
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Per-area state that the routes keep between calls (accounts, purchases...). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(String key, java.util.function.Supplier<T> create) {
        return (T) state.computeIfAbsent(key, k -> create.get());
    }

    /** Forgets what the routes stored, for tests that need a fresh backend. */
    public void reset() {
        state.clear();
    }

    private void open(int port) {
        try {
            char[] password = System.getProperty("backend.keystorePassword", "changeit").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "stubs/backend/localhost.p12"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", this::serve);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("stub backend did not start", e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange, readAll(exchange.getRequestBody()));
            Route found = null;
            synchronized (routes) {
                for (Route route : routes) {
                    if (route.matches(call)) {
                        found = route;
                        break;
                    }
                }
            }
            reply = found == null
                    ? Reply.json(404, "{\"error\":\"no route for " + call.method + " " + call.path + "\"}")
                    : found.handler.handle(call);
        } catch (Exception e) {
            reply = Reply.json(500, "{\"error\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) map.put(decode(pair), "");
            else map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Runs the server alone: java backend.StubServer [port]. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) System.setProperty("backend.port", args[0]);
        System.out.println(start().baseUrl());
        Thread.currentThread().join();
    }
}
