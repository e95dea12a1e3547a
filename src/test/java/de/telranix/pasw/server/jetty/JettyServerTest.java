/*
 * Starts the IServer found in the default lookup on a free port, requests the root page over HTTP,
 * and expects status 200 with a start page whose list of web applications is empty. The server is
 * stopped in finally, so it also stops when an assertion fails.
 */
package de.telranix.pasw.server.jetty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.server.spi.IServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The service's web server, as its Installer finds and starts it: with no war installed it serves
 * the start page at / that lists the web applications.
 */
public class JettyServerTest {

    @Test
    public void registeredServerServesTheStartPage() throws Exception {
        IServer server = Lookup.getDefault().lookup(IServer.class);
        int port;
        // Binding port 0 lets the operating system pick a free port. The socket is closed before
        // the server starts so that the port can be bound again.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server.setPort(port);
        server.start();
        try {
            HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + port + "/").openConnection();
            assertEquals(200, con.getResponseCode());
            try (InputStream in = con.getInputStream()) {
                String page = IOUtils.toString(in, StandardCharsets.UTF_8);
                assertTrue(page, page.contains("Web applications on this server:<"));
                // An empty ul means no web application is listed.
                assertTrue(page, page.contains("<ul></ul>"));
            }
        } finally {
            server.stop();
        }
    }
}
