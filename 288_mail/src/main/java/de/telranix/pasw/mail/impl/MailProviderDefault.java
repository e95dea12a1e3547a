/*
 * Default mail provider. It loads its configuration from an XML file at construction, and it
 * applies that configuration to each outgoing Email before queueing it on a single background
 * thread. setConfiguration persists a copy to disk, with the password encrypted, before making it
 * active. The debug flag of the active configuration sets the verbosity of the LogAdapter, whose
 * buffer backs getLog.
 */
package de.telranix.pasw.mail.impl;

import com.google.common.base.Strings;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.mail.IMailConfiguration;
import de.telranix.pasw.mail.IMailProvider;
import de.telranix.pasw.mail.MailConfigPersistException;
import de.telranix.pasw.mail.MailConfiguredLoadException;
import de.telranix.pasw.mail.NotConfiguredException;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;

public class MailProviderDefault implements IMailProvider {

    /**
     * Also passed to LogAdapter, so records logged through LOG, such as send failures, land in the
     * mail log buffer instead of parent handlers.
     */
    private static final String MAIL_LOGGER = "de.telranix.pasw.mail.";

    private static final Logger LOG = Logger.getLogger(MAIL_LOGGER);

    private final LogAdapter m_LogAdapter = new LogAdapter(MAIL_LOGGER);

    /**
     * One worker thread, so queued mails are sent one at a time in submission order.
     */
    private final ExecutorService m_NewSingleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("mail-service"));

    private MailConfiguration m_Conf;

    public MailProviderDefault() {
        try {
            // A missing file, malformed XML or failed password decryption all fall back to
            // defaults. That configuration is invalid, so sendMail throws NotConfiguredException
            // until a configuration with a server and sender is set.
            this.setConfigurationIntern(this.loadConfig());
        } catch (MailConfiguredLoadException ex) {
            LOG.log(Level.INFO, "No mail config loaded, using default. " + ex.getMessage());
            this.setConfigurationIntern(new MailConfiguration());
        }
    }

    @Override
    public String getMailLoggerName() {
        return MAIL_LOGGER;
    }

    @Override
    public void sendMail(final Email email) throws EmailException, NotConfiguredException {
        // Runs on the caller's thread, so configuration errors surface as exceptions here.
        // Failures of the actual send happen later and are only logged.
        this.setupConfigurationOnEmail(email);

        m_NewSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    email.send();
                } catch (EmailException ex) {
                    LOG.log(Level.WARNING, "Mail send failed", ex);
                }
            }

        });
    }

    @Override
    public IMailConfiguration getConfiguration() {
        // Returns a copy, so callers that change it do not alter the active configuration without
        // going through setConfiguration.
        return new MailConfiguration(this.m_Conf);
    }

    @Override
    public void setConfiguration(IMailConfiguration conf) throws MailConfigPersistException {
        MailConfiguration newConf = new MailConfiguration(conf);
        // Saving happens first; if it throws, setConfigurationIntern is skipped and the previous
        // configuration stays active.
        saveConf(newConf);
        setConfigurationIntern(newConf);
    }

    private MailConfiguration loadConfig() throws MailConfiguredLoadException {
        try (FileReader reader = new FileReader(getConfigFile())) {
            JAXBContext context = JAXBContext.newInstance(MailConfiguration.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            MailConfiguration conf = (MailConfiguration) unmarshaller.unmarshal(reader);
            // The file holds the password encrypted; it is decrypted here so the in-memory
            // configuration carries plain text.
            String password = conf.getPassword();
            if (password != null) {
                conf.setPassword(PasswordEncryption.decrypt(password));
            }
            return conf;
        } catch (GeneralSecurityException | IOException | JAXBException ex) {
            throw new MailConfiguredLoadException(ex);
        }
    }

    private void saveConf(MailConfiguration newConf) throws MailConfigPersistException {
        // Encryption is applied to a separate copy so that newConf, which becomes the active
        // configuration, keeps its plain-text password.
        MailConfiguration mailConfForSave = new MailConfiguration(newConf);

        try {
            JAXBContext context = JAXBContext.newInstance(MailConfiguration.class);
            Marshaller marshaller = context.createMarshaller();

            String password = mailConfForSave.getPassword();
            if (password != null) {
                mailConfForSave.setPassword(PasswordEncryption.encrypt(password));
            }

            try (FileWriter writer = new FileWriter(this.getConfigFile())) {
                marshaller.marshal(mailConfForSave, writer);
            }
        } catch (GeneralSecurityException | IOException | JAXBException ex) {
            throw new MailConfigPersistException("Save of mail config", ex);
        }
    }

    private File getConfigFile() {
        // Stored in the directory given by the "netbeans.user" system property, or in the working
        // directory if that property is unset.
        return new File(System.getProperty("netbeans.user", "."), "mail_config.xml");
    }

    private void setupConfigurationOnEmail(Email email) throws EmailException, NotConfiguredException {
        // The same m_Conf is read throughout, so all settings on the email come from one
        // configuration.
        if (!m_Conf.isValid()) {
            throw new NotConfiguredException();
        }
        email.setHostName(m_Conf.getSmtpServer());
        email.setSmtpPort(m_Conf.getPort());
        String username = m_Conf.getUsername();
        String password = m_Conf.getPassword();
        // Authentication is set only for a non-empty username; a null password is then sent as an
        // empty string.
        if (!Strings.isNullOrEmpty(username)) {
            email.setAuthentication(username, Strings.nullToEmpty(password));
        }
        email.setSSLOnConnect(m_Conf.isUseSsl());
        email.setFrom(m_Conf.getFromAddress());
    }

    @Override
    public String getLog() {
        return m_LogAdapter.getLog();
    }

    private void setConfigurationIntern(MailConfiguration newConfig) {
        this.m_Conf = newConfig;
        // Debug on lets every "com.sun.mail" record into the log buffer; off keeps only WARNING
        // and above.
        this.m_LogAdapter.setDebug(m_Conf.isDebugLog());
    }

}
