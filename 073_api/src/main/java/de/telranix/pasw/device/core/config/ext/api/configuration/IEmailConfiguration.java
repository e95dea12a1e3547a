package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * SMTP e-mail settings with a fixed list of indexed recipients. Each recipient has an address and
 * a text.
 */
public interface IEmailConfiguration extends IConfigurationItem {

    /**
     * These are property keys. IEmailConfiguration2 reuses several of the same string values.
     */
    String PROPERTY_SMTPSERVER = "EMAIL_SMTPSERVER";
    String PROPERTY_MAILFROM = "EMAIL_MAILFROM";

    String PROPERTY_EMAILACCOUNT = "EMAIL_ACCOUNT";
    String PROPERTY_PASSWORD = "EMAIL_PASSWORD";
    String PROPERTY_AUTHENTIFICATION = "EMAIL_AUTHENTIFICATION";
    String PROPERTY_SUBJECT = "EMAIL_SUBJECT";
    String PROPERTY_EMAILADDRESS = "EMAIL_ADDRESS";
    String PROPERTY_EMAILTEXT = "EMAIL_TEXT";


    // ------------------------------------------------------------------------------------------------
    /**
     * Hint zur Geräte-EMail-Konfiguration
     */
    String getEmailConfigHint();

    // ------------------------------------------------------------------------------------------------
    /**
     * Adresse des SMTP-Servers
     */
    Element<String> getSMTPServer();
    /**
     * E-Mail-Adresse, mit der das Gerät E-Mails versendet
     */
    Element<String> getMailFrom();
    /**
     * Login für den Mailserver: E-Mail-Konto
     */
    Element<String> getEmailAccount();
    /**
     * Login für den Mailserver: Passwort
     */
    Element<String> getPassword();

    // ------------------------------------------------------------------------------------------------
    /**
     * Authentifizierungstypen für den SMTP-Server
     */
    enum AuthentificationType {
        /**
         * toString returns translated text, so persist or compare with name().
         */
        None,
        Plain,
        Login,
        CramMD5;

        /**
         * Holt einen übersetzten Text für den aktuellen Enumeratorwert
         * 
         * @return Übersetzter Text des aktuellen werts
         *
         */
        @Override
        public String toString() {
            // Baue eine Key fuer die I18N-Uebersetzung:
            final String keyI18N = "EmailConfig.AuthentificationType." + this.name();

            // The key is "EmailConfig.AuthentificationType." plus the constant name, e.g.
            // "EmailConfig.AuthentificationType.CramMD5".
            String retI18N;

            try {
                retI18N = NbBundle.getMessage( IEmailConfiguration.class, keyI18N );
            } catch ( final MissingResourceException e ) {
                // A missing bundle entry yields the key itself and a logged warning instead of an
                // exception.
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }

            // A null lookup result also falls back to the key, so the text is never null.
            return retI18N != null ? retI18N : keyI18N;
        }
    }

    /**
     * @return Liste aller Authentifizierungstypen, die von diesem System unterstützt werden
     */
    Set<AuthentificationType> getAuthentificationTypes();

    /**
     * Authentifizierungstyp
     */
    Element<AuthentificationType> getAuthentificationType();

    /**
     * betreff
     */
    Element<String> getSubject();

    // ------------------------------------------------------------------------------------------------
    /**
     * @return Anzahl von E-Mail-Empfängern
     */
    int getNumberEmailRecords();
    
    /**
     * Hole den Empfänger zum übergebenen Index
     * 
     * @param idx Index, zu dem der Empfänger geholt werden soll (0 ... getNumberEmailRecords()-1)
     * 
     * @return Empfänger auf dem übergebenen Index
     */
    Element<String> getEmailAddress(final int idx);
    
    /**
     * @param idx Zu holender Text-Index
     * 
     * @return Text für einen Empfänger
     */
    Element<String> getEmailText(final int idx);

    /**
     * Hinweistext für die EMail-Konfiguration
     */
    String getEmailTextHint();
}
