/*
 * Defines the settings for sending mail: sender address, SMTP server and port, SSL, optional
 * login, and a debug-log flag, plus a validity check on them.
 */
package de.telranix.pasw.mail;

public interface IMailConfiguration {

    boolean isValid();

    String getFromAddress();

    void setFromAddress(String fromAddress);

    String getSmtpServer();

    void setSmtpServer(String smtpServer);

    int getPort();

    void setPort(int port);

    boolean isUseSsl();

    void setUseSsl(boolean useSsl);

    String getUsername();

    void setUsername(String username);

    String getPassword();

    void setPassword(String password);

    boolean isDebugLog();

    void setDebugLog(boolean debugLog);

}
