/*
 * Adapts a connection type descriptor for display in a selection: toString returns the
 * descriptor's translated name, so components that render items through toString show that text,
 * while getIDString exposes the descriptor's ID.
 */
package de.telranix.pasw.device.ui.connection.conntypeui;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;

public class ConnectionTypeWrapper implements IElementContentDisplayer
{
    private final IConnectionTypeDescr m_ConnectionType;



    public ConnectionTypeWrapper(IConnectionTypeDescr conType)
    {
        super();
        m_ConnectionType = conType;
    }

    public IConnectionTypeDescr getConnectionType()
    {
        return m_ConnectionType;
    }

    @Override
    public String toString()
    {
        return getDisplayString();
    }

    public String getIDString()
    {
        return m_ConnectionType.getID();
    }

    public String getDisplayString()
    {
        return m_ConnectionType.getTranslation();
    }
}
