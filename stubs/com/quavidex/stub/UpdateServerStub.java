/*
 * Stand-in for the app's update server (HttpReqManager's http://203.0.113.10/upgrade/): a small
 * HTTP file server on 127.0.0.1 that serves one folder. The folder holds the update list
 * "updates.json" ({"updates":[{"project":"ubetter","versionCode":"2",
 * "file":"http://127.0.0.1:<port>/ubetter-2.apk"}]}) and the APK files whose URLs it gives.
 * Point the app at it with -Dquavidex.update.url=http://127.0.0.1:<port>/
 *
 * Start: java -cp target/classes com.quavidex.stub.UpdateServerStub <dir> <port>
 */
package com.quavidex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public final class UpdateServerStub {

    private final HttpServer server;
    private final File root;
    private final AtomicInteger served = new AtomicInteger();

    private UpdateServerStub(File dir, int port) throws IOException {
        root = dir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts serving {@code dir} on 127.0.0.1:{@code port} (0: any free port). */
    public static UpdateServerStub start(File dir, int port) throws IOException {
        UpdateServerStub stub = new UpdateServerStub(dir, port);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to put into the system property quavidex.update.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** How many requests have been answered (any status) so far. */
    public int served() {
        return served.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "method not allowed\n".getBytes());
                return;
            }
            String path = URI.create(exchange.getRequestURI().getRawPath()).getPath();
            File file = new File(root, path).getCanonicalFile();
            if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
                send(exchange, 404, "text/plain", ("not found: " + path + "\n").getBytes());
                return;
            }
            send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
            served.incrementAndGet();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: UpdateServerStub <dir> <port>");
            System.exit(2);
        }
        UpdateServerStub stub = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("update server stand-in serving " + stub.root + " at " + stub.baseUrl());
    }
}
