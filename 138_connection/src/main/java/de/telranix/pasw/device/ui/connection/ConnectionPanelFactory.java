/*
 * Maps each connection type descriptor to the creator of its settings panel, so callers can get a
 * panel without knowing the concrete panel class. The map is filled once when this class is
 * initialized, and is then wrapped read-only. That step also initializes every listed panel class,
 * because each getPanelFactory call is a static method call. createPanel takes the descriptor from
 * the given configuration, looks up the matching creator and asks it for a panel built for the
 * device. A descriptor with no entry yields null instead of an exception, so callers must handle a
 * missing panel.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Utility class to enable a dynamic assignment of an associated panel instance for a {@link IConnectionTypeDescr}.
 */
public final class ConnectionPanelFactory {

    /**
     * Keys are matched through the descriptor's equals and hashCode; the read-only wrapper rejects
     * changes, so the set of supported types is fixed after class initialization.
     */
    private static final Map<IConnectionTypeDescr, IConnPanelCreator> PANELCREATORS;
    
    static {
        final Map<IConnectionTypeDescr, IConnPanelCreator> panelCreators = new HashMap<>();
        panelCreators.put(ConnectionTypes.None, NoneConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.TCPHost, TCPConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.TCPHostSecure, TCPConnectionSecurePanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.ModbusRTU, RS485ConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.ModbusTCP, ModbusEthernetConnectionPanel.getPanelFactory());
        // Both Modbus TCP descriptors map to the same creator, so both get the same panel class.
        panelCreators.put(ConnectionTypes.ModbusTCPDirect, ModbusEthernetConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.MBus, MBusConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.TCPAndModbus, TCPAndModbusConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.GenericModbusRTU, RS485GenericModbusConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.GenericModbusTCP, GenericModbusEthernetConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.USBSerial, USBSerialConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.HTTPHost, HTTPConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.HTTPHostSecure, HTTPConnectionSecurePanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.AartesysHTTP, AartesysHTTPConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.AartesysHTTPSecure, AartesysHTTPConnectionSecurePanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.RestClient, RestClientConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.ConnectionIntern, ConnectionInternPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.AartesysModbus, AartesysModbusConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.OpcUA, OpcUAConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.OpcUAAuthentUsernamePassword
                , OpcUAUsernamePasswordConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.MSCONS, MSCONSConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.CSV, CSVConnectionPanel.getPanelFactory());
        panelCreators.put(ConnectionTypes.HTTPS, HTTPSConnectionPanel.getPanelFactory());
        // Only the read-only view is published, so the mutable map filled above cannot be reached
        // from outside this block.
        PANELCREATORS = Collections.unmodifiableMap(panelCreators);
    }
    
    /**
     * The class is never instantiated; all access goes through the static createPanel.
     */
    private ConnectionPanelFactory() { }
    
    /**
     * Create connection settings panel for given connection type.
     * @param conType connection type to create the associated panel for
     * @param device device this connection is used for
     * @return panel as instance of {@code IConnectionPanel}, or null if no creator is registered
     */
    public static IConnectionPanel createPanel(ConnectionTypeConfiguration conType, IDevice device) {
        // For example, a configuration whose descriptor is ConnectionTypes.ConnectionIntern finds
        // ConnectionInternPanel's creator, which returns a new ConnectionInternPanel that already
        // has its language applied; an unregistered descriptor gives an empty Optional and so
        // null. The creator receives the device first and the configuration second.
        return Optional.ofNullable(PANELCREATORS.get(conType.getConnTypeDescr()))
                .map(creator->creator.createPanel(device, conType)).orElse(null);
    }
}
