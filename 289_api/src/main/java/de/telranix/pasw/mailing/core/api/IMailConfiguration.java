package de.telranix.pasw.mailing.core.api;

/**
 * Interface for configuration of all pasw_mailcore mail modules. Used Methods should be self explaining.
 */
public interface IMailConfiguration {

    /**
     * Reports whether the settings are complete enough to use; the exact rules are left to each
     * implementation.
     */
    boolean isValid();

    /**
     * Sender address for outgoing mails, set independently of the authentication username.
     */
    String getFromAddress();

    void setFromAddress(String fromAddress);

    String getSmtpServer();

    void setSmtpServer(String smtpServer);

    int getPort();

    /**
     * Port of the SMTP server; this interface enforces no range.
     */
    void setPort(int port);

    /**
     * @deprecated use {@link IMailConfiguration#getMailSecurity} instead
     */
    @Deprecated
    boolean isUseSsl();

    /**
     * Sets the property "use ssl". The SMTP server gets addressed on an exclusivly encrypted connection if true, a not
     * encrypted connection if false.
     * @deprecated use {@link IMailConfiguration#setMailSecurity} instead
     */
    @Deprecated
    void setUseSsl(boolean useSsl);

    EMailSecurity getMailSecurity();

    /**
     * Replaces setUseSsl; SSL stands for its exclusively encrypted connection, NONE for its
     * unencrypted one.
     */
    void setMailSecurity(EMailSecurity security);

    /**
     * @return The username for SMTP authentication. If the SMTP server doesn't need authentication, <code>null</code> is
     * returned.
     */
    String getUsername();

    /**
     * Sets the SMTP username for authentication. Set to null if no authentication is needed.
     */
    void setUsername(String username);

    /**
     * @return The password for SMTP authentication. If the SMTP server doesn't need authentication, <code>null</code> is
     * returned. If there is an username set and an empty string is set as password, the authenticator uses an empty
     * string.
     */
    String getPassword();

    /**
     * Sets the SMTP password for authentication. <code>null</code> if no authentication is needed. If an empty String is
     * set (and username is not null) an empty String is used as password.
     */
    void setPassword(String password);

    /**
     * @return whether debug logs (like the SMTP handshake) should be written
     */
    boolean isDebugLog();

    /**
     * Sets the property, whether the log output should contain the detailed SMTP handshake log or not.
     */
    void setDebugLog(boolean debugLog);

}
