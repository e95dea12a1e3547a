/*
 * Deploys a temp copy of the webapp into the registered server on a free port, once for the class,
 * and stops the server and deletes the copy afterwards. The main project is set up before
 * deployment so its bindings are in place when the servlet runs. The tests speak plain HTTP and
 * WebSocket. post asserts status 200 and returns the body; send returns the connection with the
 * request body written and the response unread.
 */
package de.telranix.pasw.graphql.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.graphql.GraphQLTestServer;
import de.telranix.pasw.server.spi.IServer;
import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.websocket.CloseReason;
import javax.websocket.ContainerProvider;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.Session;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The GraphQL API as the service serves it: the war (253_graphql/src/main/webapp with its web.xml
 * and shiro.ini) deployed by the service's Jetty at /graphql, as 257's WarProvider hands it on, with
 * the subscriptions the servlet registers at /graphql-ws/subs.
 */
public class GraphQLWarTest {

    /**
     * A user:password pair that send base64-encodes into a Basic Authorization header.
     */
    private static final String ADMIN = "admin:DEFAULT_ADMIN_PASSWORD";

    private static IServer s_Server;
    private static File s_War;
    private static int s_Port;

    @BeforeClass
    public static void deployWar() throws Exception {
        GraphQLTestServer.mainProject();
        // Deploying a copy means that deleting it after the tests leaves the source webapp
        // untouched.
        s_War = Files.createTempDirectory("graphql-war").toFile();
        FileUtils.copyDirectory(findWebapp(), s_War);
        // Port 0 lets the OS pick a free port. The socket is closed right away so the server can
        // bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            s_Port = s.getLocalPort();
        }
        // the registered server, whose own lookup the servlet asks for the endpoint registration
        s_Server = Lookup.getDefault().lookup(IServer.class);
        s_Server.setPort(s_Port);
        s_Server.addWar(new IWarProvider() {
            @Override
            public File getWarFile() {
                return s_War;
            }

            @Override
            public String getPath() {
                return "/graphql";
            }

            @Override
            public boolean isVisible() {
                return false;
            }
        });
        // Started only after the port and the war are set.
        s_Server.start();
    }

    @AfterClass
    public static void stopServer() throws IOException {
        s_Server.stop();
        // The server stops before the deployed copy is deleted.
        FileUtils.deleteDirectory(s_War);
    }

    @Test
    public void queriesOfALoggedInUser() throws Exception {
        // Escaped twice, once for Java and once for the JSON string, so the query the server sees
        // reads label: "War".
        String mutation = "{\"query\":\"mutation { createCostCenter(input: {label: \\\"War\\\"}) { costCenter { id label } } }\"}";
        JsonNode created = new ObjectMapper().readTree(post(mutation, ADMIN));
        assertEquals("War", created.at("/data/createCostCenter/costCenter/label").asText());
        JsonNode listed = new ObjectMapper().readTree(post("{\"query\":\"{ costCenters(filter: {labelIs: \\\"War\\\"}) { label } }\"}", ADMIN));
        // Exactly one match, because no other test in this class creates a cost center.
        assertEquals(1, listed.at("/data/costCenters").size());
        // without a login the servlet refuses the query
        assertEquals(401, send("{\"query\":\"{ costCenters { label } }\"}", null).getResponseCode());
    }

    @Test
    public void getQueriesNeedALogin() throws Exception {
        String query = URLEncoder.encode("{ costCenters { label } }", StandardCharsets.UTF_8);
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + s_Port + "/graphql?query=" + query).openConnection();
        assertEquals(401, c.getResponseCode());
    }

    @Test
    public void subscriptionsNeedASession() throws Exception {
        // the servlet registers the subscriptions when it is first built
        post("{\"query\":\"{ costCenters { label } }\"}", ADMIN);
        // Completed by onClose. The get below waits up to 10 seconds and fails the test with a
        // TimeoutException if the socket never closes.
        CompletableFuture<CloseReason> closed = new CompletableFuture<>();
        ContainerProvider.getWebSocketContainer().connectToServer(new Endpoint() {
            @Override
            public void onOpen(Session session, EndpointConfig config) {
            }

            @Override
            public void onClose(Session session, CloseReason reason) {
                closed.complete(reason);
            }
        }, URI.create("ws://localhost:" + s_Port + "/graphql-ws/subs"));
        assertEquals(CloseReason.CloseCodes.CANNOT_ACCEPT, closed.get(10, TimeUnit.SECONDS).getCloseCode());
    }

    private static String post(String json, String user) throws IOException {
        // getResponseCode sends the request; only a 200 response reaches the body read.
        HttpURLConnection c = send(json, user);
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }

    private static HttpURLConnection send(String json, String user) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + s_Port + "/graphql").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // With a null user no Authorization header is sent, which the tests use to provoke 401.
        if (user != null) {
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private static File findWebapp() {
        Path dir = Paths.get("").toAbsolutePath();
        // Walks up from the working directory to the first ancestor that contains 253_graphql. If
        // there is none, dir ends null and the resolve call throws NullPointerException.
        while (dir != null && !Files.isDirectory(dir.resolve("253_graphql"))) {
            dir = dir.getParent();
        }
        return dir.resolve("253_graphql/src/main/webapp").toFile();
    }
}
