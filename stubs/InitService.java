// Stand-in of the bank's init service, which cannot be had here: a small working replacement for what the
// app calls of it. GET /init opens a session with a fresh random key, sent as a cookie whose value the app
// takes as its encryption key, and answers a JSON body for InitResponse.
// Run: java stubs/InitService.java [status]  (a status such as 503 is answered instead, for the maintenance path)
// It listens on port 8765 of this machine, the port of BASE_URL in src/main/res/values/strings.xml.

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HexFormat;

public class InitService {

    public static void main(String[] args) throws Exception {
        int status = args.length > 0 ? Integer.parseInt(args[0]) : 200;
        SecureRandom random = new SecureRandom();
        HttpServer server = HttpServer.create(new InetSocketAddress(8765), 0);
        server.createContext("/init", exchange -> {
            if (status != 200) {
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
                return;
            }
            byte[] key = new byte[16];
            random.nextBytes(key);
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Set-Cookie", "key=" + HexFormat.of().formatHex(key) + "; Path=/");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("init service stand-in on http://localhost:8765/init, answering " + status);
    }
}
