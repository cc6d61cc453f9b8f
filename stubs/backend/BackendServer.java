// Stand-in for the game's backend (not part of this project): on localhost it answers GET /config
// with the AES text of config.json beside this file, prints each ad record that GET /record
// brings, and refuses every other path.
// Alone: mvn -q compile && java -cp target/classes backend.BackendServer [port, default 8765]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** The AES key shared with the app's com.xy.utils.AES. */
    private static final String KEY = "xy7Cm9GameCfg2k4";
    private static final Path CONFIG = Path.of("stubs", "backend", "config.json");
    /** The query strings of the records received, oldest first. */
    public static final List<String> records = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    public static synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        System.out.println("backend: listening on localhost:" + port);
    }

    public static synchronized void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body = "ok";
        try {
            if (path.equals("/config")) {
                body = encode(Files.readString(CONFIG));
            } else if (path.equals("/record")) {
                String record = exchange.getRequestURI().getQuery();
                System.out.println("backend: record " + record);
                records.add(record);
            } else {
                status = 404;
                body = "no such path";
            }
        } catch (Exception e) {
            status = 500;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String encode(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
