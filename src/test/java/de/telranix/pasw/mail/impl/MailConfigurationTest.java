/*
 * Checks that a MailConfiguration is valid only with SMTP server and sender set: port 0 is
 * accepted, 65536 is not, and the default port is 25. Checks that all fields, password and SSL
 * flag included, survive a JAXB round trip under the mailconfig element and the copy constructor,
 * compared by equals. Also checks that NotConfiguredException is a checked exception.
 */
package de.telranix.pasw.mail.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.mail.NotConfiguredException;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * When a mail configuration may be used for sending, and its stored XML form.
 */
public class MailConfigurationTest {

    /**
     * The least configuration that passes isValid: server and sender, keeping the default port.
     */
    private static MailConfiguration valid() {
        MailConfiguration conf = new MailConfiguration();
        conf.setSmtpServer("smtp.example.org");
        conf.setFromAddress("gridvis@example.org");
        return conf;
    }

    @Test
    public void validOnlyWithServerSenderAndPortInRange() {
        assertFalse(new MailConfiguration().isValid());
        MailConfiguration conf = valid();
        assertTrue(conf.isValid());
        assertEquals(25, conf.getPort());
        conf.setPort(65536);
        assertFalse(conf.isValid());
        conf.setPort(0);
        assertTrue(conf.isValid());
        conf.setFromAddress(null);
        assertFalse(conf.isValid());
    }

    @Test
    public void xmlRoundTripKeepsAllFields() throws Exception {
        MailConfiguration conf = valid();
        conf.setPort(465);
        conf.setUseSsl(true);
        conf.setUsername("user");
        conf.setPassword("secret");
        JAXBContext ctx = JAXBContext.newInstance(MailConfiguration.class);
        StringWriter xml = new StringWriter();
        ctx.createMarshaller().marshal(conf, xml);
        assertTrue(xml.toString().contains("<mailconfig>"));

        Object back = ctx.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
        // Equality covers every field set above, so a field lost in the XML or the copy fails
        // these asserts.
        assertEquals(conf, back);
        assertEquals(conf, new MailConfiguration(conf));
    }

    @Test
    public void notConfiguredIsACheckedException() {
        assertTrue(Exception.class.isAssignableFrom(NotConfiguredException.class));
        assertFalse(RuntimeException.class.isAssignableFrom(NotConfiguredException.class));
    }
}
