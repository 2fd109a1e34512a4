/*
 * Stand-in for the app's config server, https://config.example: a small HTTPS server on this
 * machine's port 443 that serves the files under a folder (stubs/server/www unless told another),
 * with a self-signed certificate for config.example (stubs/server/keystore.jks). The JVM resolves
 * config.example to 127.0.0.1 through -Djdk.net.hosts.file=stubs/server/hosts and trusts the
 * certificate through -Djavax.net.ssl.trustStore=stubs/server/truststore.jks (see pom.xml).
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigServer {

    public static final Path FILES = Paths.get("stubs/server/www").toAbsolutePath();
    private static final char[] PASSWORD = "configserver".toCharArray();

    private static HttpsServer server;
    private static volatile Path root = FILES;

    /** Serves the files under folder, starting the server on first use. */
    public static synchronized void serve(Path folder) throws Exception {
        root = folder.toAbsolutePath();
        if (server != null) return;
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream("stubs/server/keystore.jks")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        // A JDK TLS server breaks once Robolectric has installed Conscrypt: use Conscrypt then.
        SSLContext tls = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                boolean found = file.startsWith(root) && Files.isRegularFile(file);
                byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes();
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

}
