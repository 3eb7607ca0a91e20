// Stand-in for the frames backend at Const.BASE_URL, which can't be had here: a small HTTP server
// on loopback serving GET category.php and POST frames.php from a JSON data file (frames.json).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BackendServer {

    public static final String DATA = "stubs/backend/frames.json";

    /**
     * Starts the server on loopback at port (0 takes a free one), serving the data file.
     */
    public static HttpServer start(int port, String dataFile) throws IOException {
        final JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), JsonObject.class);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/category.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject answer = new JsonObject();
                answer.add("category", data.get("category"));
                send(exchange, "GET", answer);
            }
        });
        server.createContext("/frames.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The frames of the posted category only: none for an unknown or empty one.
                String category = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "category");
                JsonArray frames = new JsonArray();
                for (JsonElement frame : data.getAsJsonArray("frames")) {
                    if (frame.getAsJsonObject().get("category").getAsString().equals(category)) frames.add(frame);
                }
                JsonObject answer = new JsonObject();
                answer.add("frames", frames);
                send(exchange, "POST", answer);
            }
        });
        server.start();
        return server;
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, String method, JsonObject answer) throws IOException {
        if (!exchange.getRequestMethod().equals(method)) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Usage: BackendServer port [data file]
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA);
        System.out.println("Backend stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
