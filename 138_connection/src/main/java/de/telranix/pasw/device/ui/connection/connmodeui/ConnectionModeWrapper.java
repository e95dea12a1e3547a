/*
 * Wraps a ConnectionMode for display in a Swing combo box, which shows items by toString;
 * toString, the ID string and the display string all delegate to the wrapped mode.
 */
package de.telranix.pasw.device.ui.connection.connmodeui;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.connectiontype.ConnectionMode;

/**
 * Wrapper for a {@link ConnectionMode}.
 */
public class ConnectionModeWrapper implements IElementContentDisplayer {

    private final ConnectionMode m_ConnectionMode;

    public ConnectionModeWrapper(ConnectionMode connMode) {
        this.m_ConnectionMode = connMode;
    }

    public ConnectionMode getConnectionMode() {
        return m_ConnectionMode;
    }

    @Override
    public String toString() {
        return getDisplayString();
    }

    public String getIDString() {
        return this.m_ConnectionMode.getIDString();
    }

    public String getDisplayString() {
        return this.m_ConnectionMode.getDisplayString();
    }
}
