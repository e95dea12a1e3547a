/*
 * Device stand-in for the devices that the program talks to over HTTP or HTTPS (their embedded web
 * services: REST, protobuf, JSON). These devices are hosts these machines lack; this is a plain
 * web server on localhost (the JDK's) that answers from the files a run puts into a folder. It
 * knows nothing of any device: the answer to a request for /a/b?q is the file a/b?q of the folder
 * (or a/b when there is no file for the query; a/b/index when a/b is a folder), 404 when there is
 * none; the body of a POST or PUT is written to a/b.in beside it and printed.
 */
package standin.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Usage: {@code java -cp device-stand-in.jar standin.device.HttpDevice PORT FOLDER [KEYSTORE PASSWORD]}.
 * With a PKCS12 key store (e.g. made by {@code keytool -genkeypair -storetype PKCS12}) it serves
 * HTTPS. The content type of an answer is application/xml for a file that starts with '<',
 * application/json for '{' or '[', else application/octet-stream.
 */
public final class HttpDevice {

    private HttpDevice() {
    }

    public static void main(String[] args) throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0]));
        Path folder = Paths.get(args[1]);
        HttpServer server;
        if (args.length > 3) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(args[2])) {
                keyStore.load(in, args[3].toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, args[3].toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server = https;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", exchange -> answer(folder, exchange));
        server.start();
        System.out.println("HTTP device stand-in on " + address + (args.length > 3 ? " (HTTPS)" : "") + ", answering from " + folder);
    }

    private static void answer(Path folder, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1).replaceAll("/+$", "");
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            Path in = folder.resolve(path + ".in");
            Files.createDirectories(in.getParent());
            Files.write(in, body);
            System.out.println(exchange.getRequestMethod() + " /" + path + ": " + body.length + " bytes written to " + in);
        }
        Path file = folder.resolve(path + (query == null ? "" : "?" + query));
        if (!Files.isRegularFile(file)) {
            file = folder.resolve(path);
        }
        if (Files.isDirectory(file)) {
            file = file.resolve("index");
        }
        boolean found = Files.isRegularFile(file);
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (found ? file : "404"));
        byte[] answer = found ? Files.readAllBytes(file) : new byte[0];
        String type = answer.length == 0 ? "text/plain"
                : answer[0] == '<' ? "application/xml"
                : answer[0] == '{' || answer[0] == '[' ? "application/json" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(found ? 200 : 404, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
