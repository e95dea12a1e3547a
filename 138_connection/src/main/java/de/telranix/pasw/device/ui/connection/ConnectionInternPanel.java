/*
 * Provides the settings panel for the internal connection type by reusing the base panel with an
 * InternConnectionComponents factory and a shared creator that builds the panel and applies the
 * current language. Its setup step fetches the device's internal connection type, carries over any
 * settings already held, and hands the result to the component factory.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeIntern;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.InternConnectionComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;

public class ConnectionInternPanel extends ConnectionConfigBasePanel<IConnectionTypeIntern> {
    private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
    
    private final InternConnectionComponents m_CompFactory;
    
    public ConnectionInternPanel(IDevice device, ConnectionTypeConfiguration connParams) {
        this(device, connParams, new InternConnectionComponents());
    }
    
    /**
     * The private constructor lets one factory instance reach both the base class and this class's
     * own typed field, which setupConnectionType needs.
     */
    private ConnectionInternPanel(IDevice device, ConnectionTypeConfiguration connParams, InternConnectionComponents compFactory) {
        super(compFactory, device, connParams);
        m_CompFactory = compFactory;
    }
    
    public static IConnPanelCreator getPanelFactory() { return PANELFACTORY; }
    
    @Override
    protected void setConnectionTypeIntern(IConnectionType type) {
        // The type is only checked with an assertion, which runs only when assertions are enabled;
        // a null type fails that check, because instanceof is false for null.
        assert type instanceof IConnectionTypeIntern;
    }

    @Override
    public void setupConnectionType(IDevice device) {
        // getConnection copies any settings from the type this panel currently holds into the
        // device's object before the factory sees it.
        final IConnectionTypeIntern result = getConnection(device, ConnectionTypes.ConnectionIntern);
        m_CompFactory.setupConnectionType(result, device);
    }

    @Override
    protected ConnectionTestParam getConnectionTestParam() {
        return null;
    }
    
    /**
     * A stateless creator shared through PANELFACTORY; each call builds a new panel and runs
     * updateLanguage on it.
     */
    private static class PanelFactory implements IConnPanelCreator {
        @Override
        public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connType) {
            final ConnectionInternPanel panel = new ConnectionInternPanel(device, connType);
            panel.updateLanguage();
            return panel;
        }
    }
}
