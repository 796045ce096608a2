/*
 * Stand-in server for the app's outside servers (its HTTP API, the inbox API, uploads and the CDN,
 * the realtime channel, the consent backend, the GIF API). It runs on this machine, keeps its state
 * in memory and answers from the requests it got. The app reaches it through the "server.url"
 * setting (com.mingle.global.net.LocalServer), which makes it the app's HTTP proxy: each request
 * names the host the app meant, and the service registered for that host answers.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** One outside server the app talks to. */
    public interface Service {
        /** True when this service serves requests meant for that host. */
        boolean serves(String host);

        /** Answers the request, or returns null for a path it does not know (404). */
        Response handle(Request request) throws IOException;
    }

    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        /** The query as it came (a repeated key, such as ids[], keeps every value here). */
        public final String rawQuery;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String host, String path, String rawQuery,
                Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = parseQuery(rawQuery);
            this.rawQuery = rawQuery;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body's form fields (application/x-www-form-urlencoded). */
        public Map<String, String> form() {
            return parseQuery(bodyText());
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, String json) {
            return new Response(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StandInServer running;

    private final HttpServer http;
    private final List<Service> services = new ArrayList<>();
    private int realtimePort;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public void register(Service service) {
        services.add(service);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Starts the server once per process (once per Robolectric sandbox) and points the app at it: on
     * the port of the "server.url" setting when one is given (the build gives one to the tests) and
     * free, else on a free port.
     */
    public static synchronized StandInServer start() throws IOException {
        if (running != null) {
            // A test class of another sandbox may have pointed the app at its own server since.
            running.pointTheAppHere();
            return running;
        }
        String url = System.getProperty("server.url");
        int port = url == null || url.isEmpty() ? 0 : java.net.URI.create(url).getPort();
        StandInServer server;
        try {
            server = new StandInServer(Math.max(port, 0));
        } catch (java.net.BindException taken) {
            // Robolectric loads this class once per sandbox, so a test class that ran in another
            // sandbox of this process (another graphics mode or SDK) may already serve the port:
            // this sandbox's server takes free ports and points the app at them.
            server = new StandInServer(0);
            System.clearProperty("server.realtime.port");
        }
        // One line a service.
        server.register(new MaintenanceService());
        server.register(new GifService());
        server.register(new InboxApiService());
        server.realtimePort = realtimePort();
        server.register(new PusherService(server.realtimePort));
        server.register(new TwineApiService());
        server.register(new StorageService());
        server.register(new ValleLinService());
        server.register(new GraphService());
        server.http.start();
        server.pointTheAppHere();
        running = server;
        return server;
    }

    /** Points the process-wide settings at this server: LocalServer's, and the HTTP proxy it sets. */
    private void pointTheAppHere() {
        System.setProperty("server.url", url());
        System.setProperty("server.realtime.port", String.valueOf(realtimePort));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** The realtime channel's port: the "server.realtime.port" setting, else a free one (then set). */
    private static int realtimePort() throws IOException {
        Integer port = Integer.getInteger("server.realtime.port");
        if (port == null || port <= 0) {
            try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
            System.setProperty("server.realtime.port", String.valueOf(port));
        }
        return port;
    }

    public static synchronized StandInServer running() {
        return running;
    }

    public synchronized void stop() {
        http.stop(0);
        if (running == this) {
            running = null;
            System.clearProperty("server.url");
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            // Through the server.url setting the app sends each request to this server as its HTTP
            // proxy, naming the host it meant (absolute-form request target).
            java.net.URI uri = exchange.getRequestURI();
            String raw = uri.getRawPath() == null ? "/" : uri.getRawPath();
            String host;
            String path;
            if (uri.getHost() != null) {
                host = uri.getHost();
                path = raw.isEmpty() ? "/" : raw;
            } else {
                String trimmed = raw.startsWith("/") ? raw.substring(1) : raw;
                int slash = trimmed.indexOf('/');
                host = slash < 0 ? trimmed : trimmed.substring(0, slash);
                path = slash < 0 ? "/" : trimmed.substring(slash);
            }
            Request request = new Request(exchange.getRequestMethod(), host,
                    URLDecoder.decode(path, "UTF-8"), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
            Response response = null;
            for (Service service : services) {
                if (service.serves(host)) {
                    response = service.handle(request);
                    if (response != null) {
                        break;
                    }
                }
            }
            if (response == null) {
                response = Response.json(404, "{\"error\":\"not found: " + host + path + "\"}");
            }
            send(exchange, response);
        } catch (RuntimeException | IOException e) {
            send(exchange, Response.json(500, "{\"error\":\"" + String.valueOf(e).replace("\"", "'") + "\"}"));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Response response) throws IOException {
        if (response.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        if (response.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                out.put(key, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    /** The start command runs this first: the server stays up until the process ends. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start();
        System.out.println("stand-in server on " + server.url());
    }
}
