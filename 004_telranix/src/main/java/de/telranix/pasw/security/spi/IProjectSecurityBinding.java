package de.telranix.pasw.security.spi;

import de.telranix.pasw.security.exceptions.JanSecurityException;

import java.beans.PropertyChangeListener;
import java.util.EnumSet;

public interface IProjectSecurityBinding {

    public enum State {

        /**
         * getState reports these as an EnumSet, so several states can hold at the same time.
         */
        NOT_READY, NOT_BOUND, BOUND, BOUND_ACTIVE, UUID_MISMATCH, USER_LOGIN_REQUIRED, USER_PERMISSION_REQUIRED, REALM_REQUIRED
    };
    /**
     * Key for property when the state changes.
     */
    public static final String PROP_STATE = "bound_state";

    public ISecurityManager getManager();

    public abstract EnumSet<State> getState();

    public abstract String getStateDescription(final State state);

    public abstract void bindToCurrent() throws JanSecurityException;

    /**
     * Deletes the bound of the project
     * @throws de.telranix.pasw.security.exceptions.JanSecurityException if no
     * user is logged in with the proper permission
     */
    public void unbind() throws JanSecurityException;

    /**
     * check the current state of the project
     */
    public abstract void check();

    public abstract void addPropertyChangeListener(final PropertyChangeListener listener);

    public abstract void removePropertyChangeListener(final PropertyChangeListener listener);

    /**
     * Registers for a single property only, for example PROP_STATE, rather than for every change.
     */
    public abstract void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener);

    public abstract void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener);
}
