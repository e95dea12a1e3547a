/*
 * Lists the single, master and slave connection modes; each constant fetches its display text from
 * Bundle through a supplier on every call, while its ID is the bare constant name.
 */
package de.telranix.pasw.device.core.api.connectiontype;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum ConnectionMode implements IElementContentDisplayer {
    SINGLE(Bundle::ConnectionMode_Single),
    MASTER(Bundle::ConnectionMode_Master),
    SLAVE(Bundle::ConnectionMode_Slave);

    private final Supplier<String> m_DisplayString;

    private ConnectionMode(Supplier<String> displayString) {
        m_DisplayString = displayString;
    }

    @Override
    public String toString() {
        // Gives fixed key-like text such as ConnectionMode.MASTER, not the localized label;
        // getDisplayString returns the label.
        return String.format("ConnectionMode.%s", name());
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.configuration.IElementContentDisplayer#getIDString()
     */
    @Override
    public String getIDString() {
        return name();
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.configuration.IElementContentDisplayer#getDisplayString()
     */
    @Override
    public String getDisplayString() {
        return m_DisplayString.get();
    }
}
