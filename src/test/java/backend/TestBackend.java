package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

public class TestBackend {

    /**
     * Starts the backend stand-in once per JVM and points backend.url at it; call it before
     * Const loads.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty("backend.url") != null) return;
        HttpServer server = BackendServer.start(0, BackendServer.DATA);
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
