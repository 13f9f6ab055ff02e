// Stand-in for the app's two servers, https://wishes-content.example/ and
// https://wishes-server.example/, which can't be had here. A JDK HttpServer on 127.0.0.1 answers
// GET with the file stubs/data/<host>/<path>, and POST to .../AdminPanel/update_lcount.php or
// update_wcount.php (form fields id and cid) by raising the count it keeps for that pair and
// answering the new count. start() also installs, once per JVM, the URL stream-handler factory
// that sends https://wishes-*.example/PATH to http://127.0.0.1:PORT/<host>/PATH; the port is kept
// in the system property wishes.port, read on each open, so the redirect outlives Robolectric's
// class loaders. The app's own addresses stay as they are.
package com.example.wishes;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WishesServer {
    static final Path DATA = Paths.get("stubs/data").toAbsolutePath();
    static final Map<String, Integer> counts = new ConcurrentHashMap<>();
    static final Map<String, String> replies = new ConcurrentHashMap<>();
    static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", WishesServer::handle);
        server.start();
        System.setProperty("wishes.port", String.valueOf(server.getAddress().getPort()));
        if (System.getProperty("wishes.redirect") == null) {
            System.setProperty("wishes.redirect", "on");
            // made before the factory, so it keeps the JDK's own https handler for other hosts
            final URL https = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (!u.getHost().matches("wishes-[a-z]+\\.example")) {
                        return new URL(https, u.toString()).openConnection();
                    }
                    return new URL("http", "127.0.0.1", Integer.getInteger("wishes.port"),
                            "/" + u.getHost() + u.getFile()).openConnection();
                }
            });
        }
    }

    /** The count kept for an id and cid at update_lcount.php or update_wcount.php, 0 if none. */
    public static int count(String endpoint, String id, String cid) {
        return counts.getOrDefault(endpoint + " " + id + " " + cid, 0);
    }

    /** For a test: answer path ("/host/...") with body instead, or with 404 where body is "404". */
    public static void reply(String path, String body) {
        replies.put(path, body);
    }

    public static void reset() {
        replies.clear();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String reply = replies.get(path);
        Path file = DATA.resolve(path.substring(1)).normalize();
        byte[] body = null;
        if (reply != null) {
            body = reply.equals("404") ? null : reply.getBytes(StandardCharsets.UTF_8);
        } else if (ex.getRequestMethod().equals("POST") && path.endsWith("/AdminPanel/" + endpoint)
                && (endpoint.equals("update_lcount.php") || endpoint.equals("update_wcount.php"))) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            body = String.valueOf(counts.merge(endpoint + " " + form.get("id") + " " + form.get("cid"), 1, Integer::sum))
                    .getBytes(StandardCharsets.UTF_8);
        } else if (ex.getRequestMethod().equals("GET") && file.startsWith(DATA) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            if (path.endsWith(".json")) {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
