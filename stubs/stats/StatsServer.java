// Stand-in for the game's stats server behind UnityPlayerActivity.ActiveGameUrl: listens on
// 127.0.0.1:5201 (stubs/hosts maps the URL's name here), prints each /ActiveGame form it gets
// and answers 200.
package stats;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StatsServer {
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 5201), 0);
        server.createContext("/ActiveGame", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("stats server got: " + form);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
