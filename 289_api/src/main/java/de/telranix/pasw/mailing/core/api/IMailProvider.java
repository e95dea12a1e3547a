package de.telranix.pasw.mailing.core.api;

import de.telranix.pasw.mailing.core.api.exceptions.MailConfigPersistException;
import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;

/**
 * Basic mailing interface with config and send method. Bean structure.
 */
public interface IMailProvider {

    /**
     * Sends the prepared mail.
     */
    void sendMail(Email mail) throws EmailException, NotConfiguredException;

    /**
     * Provides the mail configuration as deserialized object
     *
     * @return IMailConfiguration
     */
    IMailConfiguration getConfiguration();

    /**
     * Sets the configuration object for this mail provider.
     */
    void setConfiguration(IMailConfiguration config) throws MailConfigPersistException;

    /**
     * @return The (commons mail & javamail) log from the last sending attempt. Always "" if debugLog is set to false in
     * the MailConfiguration.
     */
    String getLog();

    /**
     * @return The mail logger name used for the logged mails.
     */
    String getMailLoggerName();

}
