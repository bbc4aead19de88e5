// Stand-in for the game's server, which can't be had here: started in the same process on a free
// loopback port by a test or the example. It keeps and prints each request at PATH and answers
// the JSON that the SDK's Callback reads; any other path answers 404.
package gameserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    public static final String PATH = "/report";
    private static final List<String> ACTIONS =
            Arrays.asList("upt_install", "reg", "upt_reg", "upt_role", "upt_role_level", "pay");

    /** What one request at PATH carried. */
    public static class Received {
        public final String method;
        public final Headers headers;
        public final Map<String, String> params;

        Received(String method, Headers headers, Map<String, String> params) {
            this.method = method;
            this.headers = headers;
            this.params = params;
        }
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 404;
        String reply = "not found";
        if (PATH.equals(exchange.getRequestURI().getPath())) {
            String method = exchange.getRequestMethod();
            String form = "GET".equals(method) ? exchange.getRequestURI().getRawQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            for (String pair : form == null ? new String[0] : form.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            received.add(new Received(method, exchange.getRequestHeaders(), params));
            System.out.println("game server received " + method + " " + params);
            status = 200;
            reply = ACTIONS.contains(params.get("do")) ? "{\"ret\":1,\"msg\":\"ok\"}"
                    : "{\"ret\":-1,\"msg\":\"no such action\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }
}
