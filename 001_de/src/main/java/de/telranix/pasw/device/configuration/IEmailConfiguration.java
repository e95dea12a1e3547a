package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Email settings for devices with a fixed count of email records that are addressed by int index.
 * The index runs up to getNumberEmailRecords(). Each editable value is an Element, and the
 * PROPERTY_ constants are the property names used for these settings.
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IEmailConfiguration extends IConfigurationItem {

    /**
     * property name SMTP server
     */
    String PROPERTY_SMTPSERVER = "EMAIL_SMTPSERVER";
    /**
     * property name mail from
     */
    String PROPERTY_MAILFROM = "EMAIL_MAILFROM";
    /**
     * property name email account
     */
    String PROPERTY_EMAILACCOUNT = "EMAIL_ACCOUNT";
    /**
     * property name password
     */
    String PROPERTY_PASSWORD = "EMAIL_PASSWORD";
    /**
     * property name authentication
     */
    String PROPERTY_AUTHENTIFICATION = "EMAIL_AUTHENTIFICATION";
    /**
     * property name subject
     */
    String PROPERTY_SUBJECT = "EMAIL_SUBJECT";
    /**
     * property name email address
     */
    String PROPERTY_EMAILADDRESS = "EMAIL_ADDRESS";
    /**
     * property name email text
     */
    String PROPERTY_EMAILTEXT = "EMAIL_TEXT";

    /**
     * Hint text that is to show if communication module configuration is not possible
     *
     * @return
     */
    String getEmailConfigHint();

    /**
     * Get IP address / Name of the smtp server.
     *
     * @return
     */
    Element<String> getSMTPServer();

    /**
     * Get sender email address
     *
     * @return
     */
    Element<String> getMailFrom();

    /**
     * Get email account (login name)
     *
     * @return
     */
    Element<String> getEmailAccount();

    /**
     * Get email password
     *
     * @return
     */
    Element<String> getPassword();

    /**
     * Get all authentification types that are supported by the device
     *
     * @return
     */
    Set<AuthentificationType> getAuthentificationTypes();

    /**
     * Get currently configured authentification type. This Element must contain this type or it is not
     * possible to write the configuration to a device. If the source configuration contains a not available type
     * a new one must be selected.
     *
     * @return
     */
    Element<AuthentificationType> getAuthentificationType();

    /**
     * Get configurable email subject
     *
     * @return
     */
    Element<String> getSubject();

    /**
     * Get number of available email records
     *
     * @return number of email records
     */
    int getNumberEmailRecords();

    /**
     * Get information for email record
     *
     * @param recordNumber number of information to retrieve
     * @return
     */
    Element<String> getEmailAddress(int recordNumber);

    /**
     * Get text to submit for the passed email record number
     *
     * @param recordNumber number of information to retrieve
     * @return
     */
    Element<String> getEmailText(int recordNumber);

    /**
     * Hit text for email text configuration
     *
     * @return
     */
    String getEmailTextHint();

    /**
     * The supported authentification types
     *
     *
     */
    public enum AuthentificationType {
        /**
         * The constant names are also bundle keys. toString() looks up
         * "EmailConfig.AuthentificationType.<name>", so renaming a constant needs a matching key.
         */
        None,
        Plain,
        Login,
        CramMD5;

        /**
         * toString() returns the localized label, not the constant name. Code that needs a stable
         * identifier should use name() or the constant itself.
         */
        @Override
        public String toString() {
            // For example, CramMD5 gives the key "EmailConfig.AuthentificationType.CramMD5".
            String keyI18N = "EmailConfig.AuthentificationType." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IEmailConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                // A missing key must not break the display. The raw key is shown instead, and the
                // failure is logged as a warning rather than thrown.
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // A null lookup result also falls back to the key, so this method never returns null.
            return (retI18N != null) ? retI18N : keyI18N;
        }
    }
}
