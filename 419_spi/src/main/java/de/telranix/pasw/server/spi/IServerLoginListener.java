package de.telranix.pasw.server.spi;

import org.apache.shiro.subject.Subject;

/**
 * Told about every successful login at the server.
 */
public interface IServerLoginListener {

    public void onLogin(Subject subject);
}
