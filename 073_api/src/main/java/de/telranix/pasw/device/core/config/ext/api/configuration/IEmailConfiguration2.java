package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2.EmailAuthentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2.IEmailSource;

import java.util.Set;

/**
 * E-mail settings where subject, text, active and test state are kept per trigger source, not per
 * recipient index.
 */
public interface IEmailConfiguration2 extends IConfigurationItem {

    /**
     * These key strings match IEmailConfiguration for the shared settings. Code that handles both
     * interfaces sees the same keys.
     */
    String PROPERTY_SMTPSERVER = "EMAIL_SMTPSERVER";
    /**
     * The server port is a setting of its own here. IEmailConfiguration has no port key.
     */
    String PROPERTY_MAILPORT = "EMAIL_SERVERPORT";
    String PROPERTY_AUTHENTIFICATION = "EMAIL_AUTHENTIFICATION";
    String PROPERTY_EMAILACCOUNT = "EMAIL_ACCOUNT";
    String PROPERTY_PASSWORD = "EMAIL_PASSWORD";
    String PROPERTY_MAILFROM = "EMAIL_MAILFROM";
    String PROPERTY_EMAILADDRESS = "EMAIL_ADDRESS";
    /**
     * Active and test state are per source, read through getActivState and getTestState with an
     * IEmailSource.
     */
    String PROPERTY_MAILACTIVE = "EMAIL_ACTIVE";
    String PROPERTY_MAILTEST = "EMAIL_TEST";
    /**
     * Subject and text are also looked up per source, via getSubject and getText.
     */
    String PROPERTY_SUBJECT = "EMAIL_SUBJECT";
    String PROPERTY_EMAILTEXT = "EMAIL_TEXT";


    // ------------------------------------------------------------------------------------------------
    /**
     * Adresse des SMTP-Servers
     */
    Element<String> getSMTPServer();
    /**
     * Port des SMTP-Servers
     */
    Element<Integer> getServerPort();
    /**
     * Authentifizierungstyp
     */
    Set<EmailAuthentType> getAuthentificationTypes();
    /**
     * The selected type, with the choices listed by getAuthentificationTypes.
     */
    Element<EmailAuthentType> getAuthentificationType();
    /**
     * Login für den Mailserver: E-Mail-Konto
     */
    Element<String> getEmailAccount();
 
    /**
     * Login für den Mailserver: Passwort
     */
    Element<String> getPassword();
    /**
     * EMail-Absender
     */
    Element<String> getMailFrom();
    /**
     * EMail-Empfänger
     */
    Element<String> getMailTo();
    // ------------------------------------------------------------------------------------------------
    /**
     * @return Liste aller verfuegbaren Mail-Ausloeser
     */
    Set<IEmailSource> getEmailSources();
 

    // ------------------------------------------------------------------------------------------------
    /**
     * Hole für einen Mail-Ausloeser den Aktiv-Status
     * 
     * @param mailKey Mail-Ausloeser, dessen Aktiv-Status gelesen werden soll
     * 
     * @return Konfigurationselement
     */
    @IgnoreForElementExtractor
    Element<Boolean> getActivState( IEmailSource mailKey );
    /**
     * Hole für einen Mail-Ausloeser den Test-Status
     * 
     * @param mailKey Mail-Ausloeser, dessen Test-Status gelesen werden soll
     * 
     * @return Konfigurationselement
     */
    @IgnoreForElementExtractor
    Element<Boolean> getTestState( IEmailSource mailKey );
    /**
     * Hole für einen Mail-Ausloeser den Mail-Betreff
     * 
     * @param mailKey Mail-Ausloeser, dessen Betreff gelesen werden soll
     * 
     * @return Konfigurationselement
     */
    @IgnoreForElementExtractor
    Element<String> getSubject( IEmailSource mailKey );
    /**
     * Hole für einen Mail-Ausloeser den Mail-Text
     * 
     * @param mailKey Mail-Ausloeser, dessen Text gelesen werden soll
     * 
     * @return Konfigurationselement
     */
    @IgnoreForElementExtractor
    Element<String> getText( IEmailSource mailKey );
    
    /**
     * Hinweistext für die EMail-Konfiguration
     */
    String getEmailTextHint();


}
