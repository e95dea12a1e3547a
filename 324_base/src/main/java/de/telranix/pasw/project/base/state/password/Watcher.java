/*
 * Adapts a password checker to the error-state watcher interface. Each listener given to
 * setChangeListener goes straight to the checker's addChangeListener, and the watcher keeps no
 * listener of its own.
 */
package de.telranix.pasw.project.base.state.password;

import de.telranix.pasw.project.base.password.IPasswordChecker;
import de.telranix.pasw.project.spi.state.IErrorStateWatcher;

import javax.swing.event.ChangeListener;

public class Watcher implements IErrorStateWatcher  {
    private final IPasswordChecker m_PasswordChecker;

    public Watcher(IPasswordChecker pwdChecker) {
        m_PasswordChecker = pwdChecker;
    }

    @Override
    public void setChangeListener(ChangeListener listener) {
        m_PasswordChecker.addChangeListener(listener);
    }
    
}
