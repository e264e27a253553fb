// Stand-in for the game's server: a loopback HTTP server answering any request with one plain reply in the +15 shift protocol.
package sdk.core.net;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import sdk.core.util.codec.Shifter;

public class GameServerStub {
    static final String REPLY = "{\"result\":1,\"expired\":3600,\"group\":\"A\","
            + "\"config\":{\"hill\":1,\"level_replace\":{\"enable\":1,\"start_level\":10,\"interval\":5,\"remainder\":0}},"
            + "\"data\":{\"vid\":\"v1\",\"consumptionState\":0,\"paymentState\":1,\"home\":{\"enable\":1}},"
            + "\"ts\":%d}";

    /** Starts on 127.0.0.1 (port 0 = a free one) and returns the origin, e.g. http://127.0.0.1:8080. */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            String text = String.format(REPLY, System.currentTimeMillis() / 1000);
            byte[] bytes = Shifter.shift(text, 15).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
