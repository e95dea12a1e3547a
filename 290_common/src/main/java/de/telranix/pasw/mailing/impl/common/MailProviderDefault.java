/*
 * Default mail service registered for IMailProvider lookups. Construction sets up log capture for
 * the mail namespace and loads the XML configuration from the user directory, falling back to an
 * empty configuration that isValid rejects. sendMail applies the current settings to the given
 * Email and hands it to a single worker thread. That thread sends queued mails one at a time in
 * order and re-queues failed ones with a growing pause. setConfiguration writes the settings to
 * disk before switching to them, and getConfiguration hands out copies so callers cannot change
 * the live settings.
 */
package de.telranix.pasw.mailing.impl.common;

import com.google.common.base.Strings;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.mailing.core.api.EMailSecurity;
import de.telranix.pasw.mailing.core.api.IMailConfiguration;
import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.mailing.core.api.exceptions.MailConfigPersistException;
import de.telranix.pasw.mailing.core.api.exceptions.MailConfiguredLoadException;
import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;
import de.telranix.pasw.tools.encryption.PasswordEncryption;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.IOUtils;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.openide.util.Exceptions;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IMailProvider.class)
public class MailProviderDefault implements IMailProvider {

    private static final String MAIL_LOGGER = "de.telranix.pasw.mail";
    private static final Logger LOG = Logger.getLogger(MAIL_LOGGER);
    /**
     * A failed mail is re-queued while its retry count is at most this, so counts 0 through 5
     * retry and one mail gets up to seven attempts in all.
     */
    private static final int MAX_RETRY_COUNT_PER_MAIL = 5;
    /**
     * Multiplied with the current retry by the thread delay
     */
    private static final int RETRY_BASE_DELAY_MS = 5000;
    private static final int MAXIMUM_QUEUE_SIZE = 2000;
    private final LogAdapter m_LogAdapter;
    /**
     * One thread with an unbounded queue; MAXIMUM_QUEUE_SIZE is checked only before re-queuing a
     * retry, not when sendMail submits.
     */
    private final ThreadPoolExecutor m_NewSingleThreadExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("mail-service")) {

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            ExecutorTools.afterExecute(r, t);
        }
    };

    private MailConfiguration m_Conf;

    public MailProviderDefault() {
        m_LogAdapter = new LogAdapter(MAIL_LOGGER);
        try {
            // The log adapter must exist before this call, since setConfigurationIntern sets its
            // debug level.
            setConfigurationIntern(loadConfig());
        } catch (MailConfiguredLoadException ex) {
            // A missing or unreadable file is expected before any configuration is saved, so it is
            // logged only at FINE.
            LOG.log(Level.FINE, String.format("No mail config loaded, using default. %s", ex.getMessage()), ex);
            setConfigurationIntern(new MailConfiguration());
        }
    }

    public String getMailLoggerName() {
        return MAIL_LOGGER;
    }

    @Override
    public void sendMail(Email email) throws EmailException, NotConfiguredException {
        // Validation and settings are applied on the caller's thread, so NotConfiguredException or
        // a bad address reaches the caller before anything is queued.
        setupConfigurationOnEmail(email);
        MailSentTask mailSentTask = new MailSentTask(email);
        LOG.log(Level.INFO, "Enqueue mail {0}", mailSentTask);
        enqueTask(mailSentTask);
    }

    private void enqueTask(MailSentTask mailSentTask) {
        m_NewSingleThreadExecutor.submit(new MailSendRunnable(mailSentTask));
    }

    @Override
    public IMailConfiguration getConfiguration() {
        return new MailConfiguration(m_Conf);
    }

    @Override
    public void setConfiguration(IMailConfiguration conf) throws MailConfigPersistException {
        // Copying through the constructor detaches the stored state from the caller's object.
        MailConfiguration newConf = new MailConfiguration(conf);
        // A null password means keep the stored one: it is read back from the file, and stays null
        // if that file cannot be loaded.
        if (newConf.getPassword() == null) {
            newConf.setPassword(getOldPassword());
        }
        // Saving first means a failed write throws before the in-memory configuration changes.
        saveConf(newConf);
        setConfigurationIntern(newConf);
    }

    private MailConfiguration loadConfig() throws MailConfiguredLoadException {
        File configFile = getConfigFile();
        try (FileReader reader = new FileReader(configFile)) {
            return loadConfigFromFile(IOUtils.toString(reader));
        } catch (IOException ex) {
            throw new MailConfiguredLoadException(ex);
        }
    }

    static MailConfiguration loadConfigFromFile(String xml) throws MailConfiguredLoadException {
        try {
            JAXBContext context = JAXBContext.newInstance(MailConfiguration.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            MailConfiguration config = (MailConfiguration) unmarshaller.unmarshal(new StringReader(xml));
            String password = config.getPassword();
            if (password != null) {
                // The file holds the password in PasswordEncryption form; it is decrypted here so
                // the in-memory configuration carries the value given to the SMTP server.
                config.setPassword(PasswordEncryption.decrypt(password));
            }
            return config;
        } catch (GeneralSecurityException | IOException | JAXBException ex) {
            throw new MailConfiguredLoadException(ex);
        }

    }

    private void saveConf(MailConfiguration newConf) throws MailConfigPersistException {
        // The copy is the one encrypted, so the configuration passed in keeps its decrypted
        // password for live use.
        MailConfiguration mailConfForSave = new MailConfiguration(newConf);
        try {
            JAXBContext context = JAXBContext.newInstance(MailConfiguration.class);
            Marshaller marshaller = context.createMarshaller();

            String password = mailConfForSave.getPassword();
            if (password != null) {
                mailConfForSave.setPassword(PasswordEncryption.encrypt(password));
            }
            try (FileWriter writer = new FileWriter(getConfigFile())) {
                marshaller.marshal(mailConfForSave, writer);
            }
        } catch (GeneralSecurityException | IOException | JAXBException ex) {
            throw new MailConfigPersistException("Save of mail config", ex);
        }
    }

    private String getOldPassword() {
        try {
            MailConfiguration oldConf = loadConfig();
            return oldConf.getPassword();
        } catch (MailConfiguredLoadException ex) {
            return null;
        }
    }

    private File getConfigFile() {
        // Uses the netbeans.user system property as the folder, or the working directory when that
        // property is unset.
        return new File(System.getProperty("netbeans.user", "."), "mail_config.xml");
    }

    private void setupConfigurationOnEmail(Email email) throws EmailException, NotConfiguredException {
        // The charset is set even when the validity check below then throws.
        email.setCharset("UTF-8");
        if (!m_Conf.isValid()) {
            throw new NotConfiguredException();
        }

        email.setHostName(m_Conf.getSmtpServer());
        email.setSmtpPort(m_Conf.getPort());
        // The same number is set as both the plain and the SSL port, so it applies whichever mode
        // the security setting picks.
        email.setSslSmtpPort(String.valueOf(m_Conf.getPort()));
        String username = m_Conf.getUsername();
        String password = m_Conf.getPassword();

        // Authentication is used only with a non-empty username; a null password is then sent as
        // an empty string.
        if (!Strings.isNullOrEmpty(username)) {
            email.setAuthentication(username, Strings.nullToEmpty(password));
        }
        // The three security cases exclude each other; NONE changes none of these settings on the
        // Email.
        if (m_Conf.getMailSecurity() == EMailSecurity.SSL) {
            email.setSSLOnConnect(true);
        }
        if (m_Conf.getMailSecurity() == EMailSecurity.STARTTLS_ENABLED) {
            email.setStartTLSEnabled(true);
        }
        if (m_Conf.getMailSecurity() == EMailSecurity.STARTTLS_FORCED) {
            email.setStartTLSEnabled(true);
            email.setStartTLSRequired(true);
        }

        email.setFrom(m_Conf.getFromAddress());
    }

    @Override
    public String getLog() {
        return m_LogAdapter.getLog();
    }

    private void setConfigurationIntern(MailConfiguration newConfig) {
        m_Conf = newConfig;
        // Only the mail library logger's level follows the flag: all records when set, warnings
        // and above otherwise.
        m_LogAdapter.setDebug(m_Conf.isDebugLog());
    }

    private class MailSendRunnable implements Runnable {

        private final MailSentTask mailSentTask;

        public MailSendRunnable(MailSentTask mailSentTask) {
            this.mailSentTask = mailSentTask;
        }

        @Override
        public void run() {
            try {
                Email mail = mailSentTask.getMail();
                // A retried mail already has its message built from the first attempt, so it is
                // sent as is instead of being built again.
                if (mail.getMimeMessage() != null) {
                    mail.sendMimeMessage();
                } else {
                    mail.send();
                }
                LOG.log(Level.INFO, "Mail {0} sent successfully", mailSentTask.toString());
            } catch (EmailException ex) {
                // Example: the first failure sees count 0, increments it to 1 and re-queues; a
                // failure at count 6 is not retried.
                boolean retriesLeft = mailSentTask.getRetryCount() <= MAX_RETRY_COUNT_PER_MAIL;
                boolean enoughSpaceInQueue = m_NewSingleThreadExecutor.getQueue().size() < MAXIMUM_QUEUE_SIZE;
                boolean willRetry = retriesLeft && enoughSpaceInQueue;
                String retryDeniedReason = (retriesLeft ? "" : "retry limit reached,") + (enoughSpaceInQueue ? "" : "Queue is full");
                LOG.log(Level.WARNING, "Mail send failed of " + mailSentTask.toString() + (willRetry ? " Will retry" : retryDeniedReason), ex);
                if (willRetry) {
                    mailSentTask.incrementRetryCount();
                    enqueTask(mailSentTask);
                } else {
                    // This logger is named after the class and lies outside the mail namespace, so
                    // this final message does not reach the in-memory log.
                    Logger.getLogger(MailProviderDefault.class.getName()).log(Level.WARNING, "Failed to deliver an email after retries. Mail:{0} Executor:{1}", new Object[]{mailSentTask, m_NewSingleThreadExecutor});
                }
                try {
                    // The pause blocks the single worker and so holds back every queued mail: 5000
                    // ms after the first failure, 30000 ms after the sixth, and 30000 ms again
                    // after the last one, where the count is not incremented.
                    Thread.sleep(RETRY_BASE_DELAY_MS * mailSentTask.getRetryCount());
                } catch (InterruptedException ex1) {
                    // An interruption is only printed; the worker then goes on to the next task.
                    Exceptions.printStackTrace(ex1);
                }
            }
        }
    }
}
