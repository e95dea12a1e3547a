package de.telranix.pasw.mail;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;

/**
 * Provider to send mails. By default used {@link de.telranix.pasw.mail.impl.MailProviderDefault}
 */
public interface IMailProvider {

    /**
     * Set server, port, login, ssl and sender specified in configuration on the email
     * and send it asynchronously.
     *
     * @param email email that should be sent
     */
    void sendMail(Email email) throws EmailException, NotConfiguredException;

    /**
     * Current configuration for sending emails
     */
    IMailConfiguration getConfiguration();

    /**
     * Set configuration for sending emails
     */
    void setConfiguration(IMailConfiguration conf) throws MailConfigPersistException;

    /**
     * @return mail send log, used to show problem
     */
    String getLog();

    /**
     * Name of the logger whose records appear in the text returned by getLog.
     */
    String getMailLoggerName();
}
