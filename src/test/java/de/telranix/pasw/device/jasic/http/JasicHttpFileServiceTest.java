/*
 * Tests the FileService of a Jasic HTTP connection against serve(), a fake device web server on a
 * free loopback port. serve logs every request as "command path #session" and hands out challenge
 * 4711. It takes the session sent with a login. Any other command with a wrong or missing session,
 * or any command while m_RejectNextSession is set, gets 406 and the new challenge 815. The tests
 * read the request log under the lock on this, since serve is synchronized and runs on server
 * threads.
 */
package de.telranix.pasw.device.jasic.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.jasic.JasicTestDevice;
import de.telranix.pasw.device.jasic.httpconnection.AbstractConnectionTypeHTTP;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The file transfer of a Jasic device over its HTTP connection, against a small device web server
 * on localhost: challenge and login, directory listing, download and upload through the file
 * service that the connection type registers; a session the device rejects (406) is renewed with
 * the challenge of the answer and the command sent again.
 */
public class JasicHttpFileServiceTest {

    private HttpServer m_Server;
    /**
     * Device files by path, as served by get and stored by put.
     */
    private final Map<String, byte[]> m_Files = new HashMap<>();
    private final List<String> m_Requests = new ArrayList<>();
    /**
     * Session of the last login; it is null after a rejection, so the old session stays invalid.
     */
    private String m_Session;
    /**
     * One-shot flag: the next session-checked command is rejected even when it carries the right
     * session.
     */
    private boolean m_RejectNextSession;

    @Before
    public void startServer() throws IOException {
        m_Files.put("/sys/info.txt", "serial=7001\n".getBytes(StandardCharsets.ISO_8859_1));
        // Port 0 lets the system pick a free port; createDevice reads it back from the server
        // address.
        m_Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 5);
        m_Server.createContext("/", this::serve);
        m_Server.start();
    }

    @After
    public void stopServer() {
        m_Server.stop(0);
    }

    /** Every request names its command in "_html_command"; the path below the fixed first segment is the device file. */
    private synchronized void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        // The split limit of 2 keeps any further "=" inside the value; each value is URL-decoded
        // as UTF-8.
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        String uriPath = exchange.getRequestURI().getPath();
        // Drops the first path segment, so "/x/sys/info.txt" becomes "/sys/info.txt".
        String path = uriPath.substring(uriPath.indexOf('/', 1));
        String command = query.get("_html_command");
        String session = query.get("_html_session");
        m_Requests.add(command + " " + path + (session == null ? "" : " #" + session));
        int status = 200;
        byte[] answer = new byte[0];
        if ("challenge".equals(command)) {
            // The challenge answer has spaces around "=" and the 406 answer has none; the expected
            // logs show the client logging in with either number as its session.
            answer = "challenge = 4711;\n".getBytes(StandardCharsets.ISO_8859_1);
        } else if ("login".equals(command)) {
            assertEquals("admin", query.get("_html_user"));
            m_Session = session;
        } else if (session == null || !session.equals(m_Session) || m_RejectNextSession) {
            m_RejectNextSession = false;
            m_Session = null;
            status = 406;
            answer = "challenge=815;\n".getBytes(StandardCharsets.ISO_8859_1);
        } else if ("dir".equals(command)) {
            // The directory "/missing" answers with "missing,-1"; any other directory gives two
            // entries, one line ending in CRLF and one in LF.
            answer = ("/missing".equals(path) ? "missing,-1\n"
                    : "drw 0 1600000000 online\r\n-rw 11 1600000060 rec.dat\n").getBytes(StandardCharsets.ISO_8859_1);
        } else if ("get".equals(command)) {
            answer = m_Files.get(path);
            if (answer == null) {
                status = 404;
                answer = new byte[0];
            }
        } else if ("put".equals(command)) {
            m_Files.put(path, exchange.getRequestBody().readAllBytes());
        }
        // In the HttpServer API a length of -1 means no body, while 0 would announce a chunked
        // body.
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private IDevice createDevice() {
        // A plain subclass with no extra services, pointed at the local server.
        AbstractConnectionTypeHTTP http = new AbstractConnectionTypeHTTP() {
            @Override
            protected void registerAdditionalServices(IDevice device) {
                // nothing beyond the Jasic services
            }
        };
        http.setHostName("127.0.0.1");
        http.setPortNumber(m_Server.getAddress().getPort());
        http.setTimeout(3000);
        return new JasicTestDevice(http);
    }

    @Test
    public void filesAreListedReadAndWrittenOverHttp() throws Exception {
        IFileService files = createDevice().getService(IFileService.class);
        assertTrue(files instanceof FileService);
        try {
            // The directory "data" is requested as "dir /data".
            FileInformation[] list = files.getFileList(new FileInformation(files, null, "data", true, 0, 0));
            assertEquals(2, list.length);
            assertTrue(list[0].isDirectory());
            assertEquals("online", list[0].getName());
            assertEquals("rec.dat", list[1].getName());
            assertFalse(list[1].isDirectory());
            assertEquals(11, list[1].getSize());
            // A directory the device reports as missing gives an empty list.
            assertEquals(0, files.getFileList(new FileInformation(files, null, "missing", true, 0, 0)).length);

            try (InputStream in = files.getFileStream("/sys/info.txt")) {
                assertEquals("serial=7001\n", new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            }
            files.putFileStream("/html", "a.htm", new ByteArrayInputStream(new byte[]{1, 2, 3}));
            assertArrayEquals(new byte[]{1, 2, 3}, m_Files.get("/html/a.htm"));
            synchronized (this) {
                // One challenge and one login come before the first command, and every later
                // command reuses session 4711.
                assertEquals(List.of("challenge /", "login / #4711", "dir /data #4711", "dir /missing #4711",
                        "get /sys/info.txt #4711", "put /html/a.htm #4711"), m_Requests);
            }
        } finally {
            // closeService runs even if an assertion fails.
            files.closeService();
        }
    }

    @Test
    public void rejectedSessionIsRenewedAndTheCommandRepeated() throws Exception {
        IFileService files = createDevice().getService(IFileService.class);
        try {
            // Logs in with session 4711 before the rejection is armed.
            files.getFileList(new FileInformation(files, null, "data", true, 0, 0));
            synchronized (this) {
                m_RejectNextSession = true;
                m_Requests.clear();
            }
            // The get is refused with 406 and challenge 815, and the client logs in again with 815
            // and repeats it. The 12 bytes are all of "serial=7001\n".
            try (InputStream in = files.getFileStream("/sys/info.txt")) {
                assertEquals(12, in.readAllBytes().length);
            }
            synchronized (this) {
                assertEquals(List.of("get /sys/info.txt #4711", "login / #815", "get /sys/info.txt #815"), m_Requests);
            }
        } finally {
            files.closeService();
        }
    }
}
