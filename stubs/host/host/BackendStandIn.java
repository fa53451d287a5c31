// Stand-in for the app's backend, which can't be had: a plain HTTP server on this machine that answers
// each endpoint path with the JSON it was given for that path, and records what the app sent.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStandIn {

    /** One request the app sent. */
    public static class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, byte[]> given = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * @param dataDir a folder with one file a path (path "/tour/login/pwd" → "tour/login/pwd.json"), or null
     * @param port    0 for any free port
     */
    public BackendStandIn(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers {@code path} with {@code json} from now on, before the data folder. */
    public void give(String path, String json) {
        given.put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers {@code path} with the bytes of {@code file} (a gift's animation, say). */
    public void give(String path, File file) throws IOException {
        given.put(path, Files.readAllBytes(file.toPath()));
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests to {@code path}, oldest first. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path.equals(path)) found.add(r);
        }
        return found;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        requests.add(new Request(exchange.getRequestMethod(), path, body));
        byte[] answer = given.get(path);
        if (answer == null && dataDir != null) {
            File file = new File(dataDir, path.replaceAll("^/+", "") + ".json");
            if (file.isFile()) answer = Files.readAllBytes(file.toPath());
        }
        if (answer == null) {
            // No data for this path: the app sees a failed call.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
