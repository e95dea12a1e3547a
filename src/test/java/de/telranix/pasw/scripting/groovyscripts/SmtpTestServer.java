/*
 * Runs an SMTP listener on the loopback address in a daemon thread that the constructor starts,
 * serving one connection at a time. The serving loop answers greetings, keeps every other command
 * line as envelope text, and on DATA reads lines up to a lone dot, then queues envelope plus body
 * in a blocking queue that poll drains from the test thread. Closing the server socket makes
 * accept throw, which ends the loop.
 */
package de.telranix.pasw.scripting.groovyscripts;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A small SMTP server on localhost for the mail tests: greets, accepts every command and keeps
 * each mail (envelope and DATA block) until a test polls it.
 */
public final class SmtpTestServer implements AutoCloseable {

    /**
     * Bound to the loopback address with a backlog of 5; closing it is what stops the serving
     * thread.
     */
    private final ServerSocket m_Socket;
    /**
     * Hand-off between the serving thread, which adds, and the test thread, which polls; each
     * entry is one mail.
     */
    private final BlockingQueue<String> m_Received = new LinkedBlockingQueue<>();

    public SmtpTestServer(int port) throws IOException {
        m_Socket = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread server = new Thread(this::serve, "smtp-test-server");
        // A daemon thread does not keep the JVM from exiting when a test never calls close.
        server.setDaemon(true);
        server.start();
    }

    /** The next mail that arrived, or null when none came within the seconds given. */
    public String poll(int seconds) throws InterruptedException {
        return m_Received.poll(seconds, TimeUnit.SECONDS);
    }

    @Override
    public void close() throws IOException {
        m_Socket.close();
    }

    private void serve() {
        // Each pass serves one client fully before accepting the next; after close, accept throws,
        // the catch swallows it and the isClosed check ends the loop.
        while (!m_Socket.isClosed()) {
            try (Socket socket = m_Socket.accept()) {
                // ISO-8859-1 maps each byte to one char, so any byte sequence reads without
                // decoding errors.
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                OutputStream out = socket.getOutputStream();
                reply(out, "220 localhost test");
                // Built fresh per connection, but not reset after DATA, so a second mail on the
                // same connection also carries the first mail's envelope lines.
                StringBuilder envelope = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    // Upper-casing only for matching; the line as received is what gets stored.
                    String cmd = line.toUpperCase();
                    if (cmd.startsWith("EHLO") || cmd.startsWith("HELO")) {
                        reply(out, "250 localhost");
                    } else if (cmd.startsWith("DATA")) {
                        reply(out, "354 go ahead");
                        StringBuilder data = new StringBuilder();
                        // Body lines are rejoined with CRLF until a line holding just a dot.
                        while (!(line = in.readLine()).equals(".")) {
                            data.append(line).append("\r\n");
                        }
                        // MAIL FROM:<a> and RCPT TO:<b> with body Hi give "MAIL FROM:<a>\nRCPT
                        // TO:<b>\n\r\nHi\r\n".
                        m_Received.add(envelope + "\r\n" + data);
                        reply(out, "250 queued");
                    } else if (cmd.startsWith("QUIT")) {
                        reply(out, "221 bye");
                        break;
                    } else {
                        // Any other command, such as MAIL FROM or RCPT TO, is accepted unchecked
                        // and kept as envelope text.
                        envelope.append(line).append("\n");
                        reply(out, "250 ok");
                    }
                }
            } catch (IOException ex) {
                // server closed
            }
        }
    }

    private static void reply(OutputStream out, String text) throws IOException {
        // Flushed at once because the client waits for each reply before its next command.
        out.write((text + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }
}
