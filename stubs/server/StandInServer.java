/*
 * Stand-in for the radio's stream server and for the app store's pages, serving on this machine:
 *   GET /currentsong                  the title now playing: the playlist's lines in turn, each for
 *                                     the given number of seconds from the server's start
 *   GET /store/apps/details?id=PKG    a store page with the version name it was given for PKG
 * It serves no audio. Run: java stubs/server/StandInServer.java PORT PLAYLIST SECONDS [PKG=VERSION ...]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    public static HttpServer start(int port, List<String> titles, long secondsPerTitle, Map<String, String> versions) throws IOException {
        final long started = System.currentTimeMillis();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/currentsong", exchange -> {
            long elapsed = (System.currentTimeMillis() - started) / 1000;
            send(exchange, 200, titles.get((int) (elapsed / secondsPerTitle % titles.size())));
        });
        server.createContext("/store/apps/details", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String version = query == null ? null : versions.get(query.replaceFirst("^id=", ""));
            if (version == null) {
                send(exchange, 404, "No such app");
            } else {
                send(exchange, 200, "<html><body><div>Current Version</div>"
                        + "<div itemprop=\"softwareVersion\"> " + version + " </div></body></html>");
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 3; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            versions.put(pair[0], pair[1]);
        }
        List<String> titles = Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8);
        titles.removeIf(String::isBlank);
        start(Integer.parseInt(args[0]), titles, Long.parseLong(args[2]), versions);
        System.out.println("Serving " + titles.size() + " titles on port " + args[0]);
    }
}
