/*
 * Starts a minimal SMTP listener on a free loopback port on a daemon thread; each message it
 * receives goes, together with its envelope commands, into g_Received, which the first test polls.
 * That test points the registered mail provider at the listener's port, then drives the registered
 * status mail provider from inactive, where sending throws NotConfiguredException, to active with
 * a schedule, sends one mail, parses it as MIME and turns the mail off again. The second test
 * checks the cron string and the validity of StatusMailConfiguration directly.
 */
package de.telranix.pasw.web.status.mail.impl;

import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;
import de.telranix.pasw.mailing.impl.common.MailConfiguration;
import de.telranix.pasw.web.status.mail.api.IStatusMailConfiguration;
import de.telranix.pasw.web.status.mail.api.IStatusMailProvider;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The status mail as the service runs it: the registered provider schedules it from its stored
 * configuration and sends it through the registered mail provider to a small SMTP server on
 * localhost; then the rules of its schedule.
 */
public class StatusMailProviderTest {

    /**
     * Listener socket; closing it in tearDown makes accept throw and ends the serve loop.
     */
    private static ServerSocket g_Smtp;
    /**
     * Each entry holds the envelope lines, a CRLF, then the message with leading dots restored.
     */
    private static final BlockingQueue<String> g_Received = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void setUp() throws IOException {
        // The first test expects status_mail_config.xml in this directory after setConfiguration.
        System.setProperty("netbeans.user", Files.createTempDirectory("statusmail").toString());
        System.setProperty("telranix.server.project.autoload", "false");
        NbBundle.setBranding("server");
        // Port 0 lets the system pick a free port with a backlog of 5, bound to loopback only; the
        // mail configuration reads it back through getLocalPort.
        g_Smtp = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(StatusMailProviderTest::serveSmtp, "smtp-test-server");
        // A daemon thread, so the blocking accept does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    @AfterClass
    public static void tearDown() throws IOException {
        g_Smtp.close();
    }

    /** Minimal SMTP dialogue: greets, accepts every command and hands each DATA block on. */
    private static void serveSmtp() {
        // Serves one connection at a time; once the socket is closed the accept fails, the catch
        // swallows it and isClosed ends the loop.
        while (!g_Smtp.isClosed()) {
            try (Socket socket = g_Smtp.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                OutputStream out = socket.getOutputStream();
                reply(out, "220 localhost test");
                StringBuilder envelope = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    // Commands are matched in upper case; MAIL FROM, RCPT TO and anything else
                    // fall into the last branch, so the recipient addresses end up in the envelope
                    // text.
                    String cmd = line.toUpperCase();
                    if (cmd.startsWith("EHLO") || cmd.startsWith("HELO")) {
                        reply(out, "250 localhost");
                    } else if (cmd.startsWith("DATA")) {
                        reply(out, "354 go ahead");
                        StringBuilder data = new StringBuilder();
                        // Reads up to the lone "." line and drops the first dot of a line starting
                        // with "..", undoing SMTP dot-stuffing.
                        while (!(line = in.readLine()).equals(".")) {
                            data.append(line.startsWith("..") ? line.substring(1) : line).append("\r\n");
                        }
                        g_Received.add(envelope + "\r\n" + data);
                        reply(out, "250 queued");
                    } else if (cmd.startsWith("QUIT")) {
                        reply(out, "221 bye");
                        break;
                    } else {
                        // Envelope lines end in "\n" alone, so the first "\r\n" in a received
                        // entry is the separator between envelope and message.
                        envelope.append(line).append("\n");
                        reply(out, "250 ok");
                    }
                }
            } catch (IOException ex) {
                // server closed
            }
        }
    }

    /**
     * Every reply ends in CRLF and is flushed at once, so the client reads it before sending its
     * next command.
     */
    private static void reply(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    @Test
    public void scheduledStatusMailIsSentToTheRecipients() throws Exception {
        IMailProvider mailProvider = Lookup.getDefault().lookup(IMailProvider.class);
        assertNotNull("mail provider registered", mailProvider);
        MailConfiguration mailConf = new MailConfiguration();
        mailConf.setSmtpServer("127.0.0.1");
        mailConf.setPort(g_Smtp.getLocalPort());
        mailConf.setFromAddress("server@example.org");
        mailProvider.setConfiguration(mailConf);

        IStatusMailProvider provider = Lookup.getDefault().lookup(IStatusMailProvider.class);
        assertNotNull("status mail provider registered", provider);
        // Looked up by interface and by class, the status mail provider is one and the same
        // registered instance.
        assertTrue(provider == Lookup.getDefault().lookup(StatusMailProvider.class));
        try {
            provider.sendStatusMail();
            fail("inactive status mail must not be sent");
        } catch (NotConfiguredException expected) {
        }

        IStatusMailConfiguration conf = provider.getConfiguration();
        conf.setActive(true);
        // Two addresses separated by ";"; each must turn up as its own "<…>" envelope address.
        conf.setRecipient("ops@example.org;boss@example.org");
        conf.setWeekdays(EnumSet.of(WeekDay.Monday, WeekDay.Wednesday));
        conf.setTime(7);
        provider.setConfiguration(conf);
        // An active configuration with weekdays and an hour gets a next send time once it is set.
        assertNotNull("job scheduled", provider.getStatus().getNextSend());
        assertTrue(new java.io.File(System.getProperty("netbeans.user"), "status_mail_config.xml").isFile());

        // Sends right away, apart from the schedule; the poll waits up to 20 seconds for the
        // listener to receive it.
        provider.sendStatusMail();
        String received = g_Received.poll(20, TimeUnit.SECONDS);
        assertNotNull("mail arrived at the SMTP server", received);
        assertTrue(received, received.contains("<ops@example.org>") && received.contains("<boss@example.org>"));
        MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()),
                new ByteArrayInputStream(received.substring(received.indexOf("\r\n") + 2).getBytes(StandardCharsets.ISO_8859_1)));
        assertEquals("Status Mail", mail.getSubject());
        String html = String.join("\n", htmlParts(mail));
        assertTrue(html, html.contains("Loaded Projects") && html.contains("No projects loaded.") && html.contains("No devices."));
        assertFalse(html, html.contains("{{"));

        conf.setActive(false);
        provider.setConfiguration(conf);
        // Setting the configuration inactive leaves no next send time.
        assertNull("job removed", provider.getStatus().getNextSend());
    }

    /**
     * Collects text/html parts depth-first through nested multiparts; a part that is neither HTML
     * nor multipart adds nothing.
     */
    private static List<String> htmlParts(Part part) throws Exception {
        if (part.isMimeType("text/html")) {
            return Collections.singletonList((String) part.getContent());
        }
        List<String> ret = new ArrayList<>();
        if (part.getContent() instanceof Multipart) {
            Multipart multi = (Multipart) part.getContent();
            for (int i = 0; i < multi.getCount(); i++) {
                BodyPart body = multi.getBodyPart(i);
                ret.addAll(htmlParts(body));
            }
        }
        return ret;
    }

    @Test
    public void cronTriggerAndValidity() {
        StatusMailConfiguration conf = new StatusMailConfiguration();
        conf.setTime(7);
        // Without weekdays there is no cron trigger, and the configuration is not valid.
        assertNull(StatusMailConfiguration.getCronTrigger(conf));
        assertFalse(conf.isValid());
        conf.setWeekdays(EnumSet.of(WeekDay.Monday, WeekDay.Wednesday));
        // Second and minute are 0, the hour is 7, the day of month "?", and in the day-of-week
        // field Monday is 2 and Wednesday 4.
        assertEquals("0 0 7 ? * 2,4", StatusMailConfiguration.getCronTrigger(conf));
        assertFalse("no recipient", conf.isValid());
        // Either recipient user ids or a recipient address makes a configuration with a schedule
        // valid.
        conf.setRecipientUserIds(Collections.singletonList(3L));
        assertTrue(conf.isValid());
        conf.setRecipientUserIds(null);
        conf.setRecipient("a@example.org");
        assertTrue(conf.isValid());
    }
}
