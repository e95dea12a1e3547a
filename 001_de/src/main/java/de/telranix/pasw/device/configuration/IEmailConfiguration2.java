package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.emailconfig2.EmailAuthentType;
import de.telranix.pasw.device.configuration.emailconfig2.IEmailSource;

import java.util.Set;

/**
 * This second variant addresses records by IEmailSource instead of an int index. It adds a server
 * port, an active state and a test state per source, and uses a single addressee from getMailTo().
 * Its authentication types come from EmailAuthentType, not from
 * IEmailConfiguration.AuthentificationType. The per-source getters take one of the IEmailSource
 * values, and getEmailSources() lists the available ones. Several property name strings are
 * identical to those in IEmailConfiguration, for example "EMAIL_SMTPSERVER", "EMAIL_SUBJECT" and
 * "EMAIL_TEXT". A listener matching only on the string cannot tell which interface the change came
 * from.
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IEmailConfiguration2 extends IConfigurationItem {

    /**
     * property name SMTP server
     */
    public static final String PROPERTY_SMTPSERVER = "EMAIL_SMTPSERVER";
    /**
     * property name port
     */
    public static final String PROPERTY_MAILPORT = "EMAIL_SERVERPORT";
    /**
     * property name authentification
     */
    public static final String PROPERTY_AUTHENTIFICATION = "EMAIL_AUTHENTIFICATION";
    /**
     * Email Account. Only available for authentification CramMD5.
     */
    public static final String PROPERTY_EMAILACCOUNT = "EMAIL_ACCOUNT";
    /**
     * Password for Email Account. Only available for authentification
     * CramMD5.
     */
    public static final String PROPERTY_PASSWORD = "EMAIL_PASSWORD";
    /**
     * Name with the email address of the sender. Only available for
     * authentification Plain and Login.
     */
    public static final String PROPERTY_MAILFROM = "EMAIL_MAILFROM";
    /**
     * Addressee
     */
    public static final String PROPERTY_EMAILADDRESS = "EMAIL_ADDRESS";
    /**
     * Mail status.
     */
    public static final String PROPERTY_MAILACTIVE = "EMAIL_ACTIVE";
    /**
     * Start email test.
     */
    public static final String PROPERTY_MAILTEST = "EMAIL_TEST";
    /**
     * Subject of an email.
     */
    public static final String PROPERTY_SUBJECT = "EMAIL_SUBJECT";
    /**
     * Text of an email. Used to log the text of events, setpoints and limits in
     * the email.
     */
    public static final String PROPERTY_EMAILTEXT = "EMAIL_TEXT";

    /**
     * Get IP address / Name of the smtp server.
     *
     * @return Element<String>
     */
    public Element<String> getSMTPServer();

    /**
     * Get email server port.
     *
     * @return Element<Integer>
     */
    public Element<Integer> getServerPort();

    /**
     * Get all authentification types that are supported by the device.
     *
     * @return Set<EmailAuthentType>
     */
    public Set<EmailAuthentType> getAuthentificationTypes();

    /**
     * Get currently configured authentification type. This Element must
     * contain this type or it is not possible to write the configuration to a
     * device. If the source configuration contains a not available type a new
     * one must be selected.
     *
     * @return Element<EmailAuthentType>
     */
    public Element<EmailAuthentType> getAuthentificationType();

    /**
     * Get configurable email account.
     *
     * @return Element<String>
     */
    public Element<String> getEmailAccount();

    /**
     * Get configurable email password.
     *
     * @return Element<String>
     */
    public Element<String> getPassword();

    /**
     * Get configurable sender email address.
     *
     * @return Element<String>
     */
    public Element<String> getMailFrom();

    /**
     * Get addressee.
     *
     * @return Element<String>
     */
    public Element<String> getMailTo();

    /**
     * Get available email records.
     *
     * @return Set<IEmailSource>
     */
    public Set<IEmailSource> getEmailSources();

    /**
     * Get email status.
     *
     * @param mailSource
     * @return Element<Boolean>
     */
    public Element<Boolean> getActivState(IEmailSource mailSource);

    /**
     * Set test state for records.
     *
     * @param mailSource
     * @return Element<Boolean>
     */
    public Element<Boolean> getTestState(IEmailSource mailSource);

    /**
     * Get subject for records.
     *
     * @param mailSource
     * @return Element<String>
     */
    public Element<String> getSubject(IEmailSource mailSource);

    /**
     * Get text for records.
     *
     * @param mailSource
     * @return Element<String>
     */
    public Element<String> getText(IEmailSource mailSource);

    /**
     * Hit text for email text configuration
     *
     * @return
     */
    public String getEmailTextHint();
}
