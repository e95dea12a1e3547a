package de.telranix.pasw.mailing.core.api;

/**
 * Defines security options for submitting a mail to the mail server.
 */
public enum EMailSecurity {
    /**
     * Replaces the boolean useSsl flag of IMailConfiguration with four connection options.
     */
    NONE, SSL, STARTTLS_ENABLED, STARTTLS_FORCED
}
