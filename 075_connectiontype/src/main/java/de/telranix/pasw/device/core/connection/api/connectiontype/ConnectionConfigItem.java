/*
 * Enumerates the connection parameters that a device connection can be configured with, each
 * constant holding a supplier of its localized label. The constant name serves as the identifier
 * and the supplier's text as the label, through two parallel method pairs, so the same constant
 * works both as a connection config item and as an element content displayer.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;

import java.util.function.Supplier;

/**
 * Enumeration of all possible connection parameter
 */
public enum ConnectionConfigItem implements IConnectionConfigItem, IElementContentDisplayer {
    ConnectionType(Bundle::Device_Connection_ConnType),
    HostName(Bundle::Device_Connection_Host),
    ProtocolType(Bundle::Device_Connection_ProtocolType),
    IPPort(Bundle::Device_Connection_IpPort),
    RemoteProject(Bundle::Device_Connection_RemoteProject),
    DeviceIdentity(Bundle::Device_Connection_DeviceIdentity),
    Username(Bundle::Device_Connection_Username),
    Password(Bundle::Device_Connection_Password),
    GatewaySerialNumber(Bundle::Device_Connection_GatewaySerialNumber),
    GatewayUsername(Bundle::Device_Connection_GatewayUserName),
    GatewayPassword(Bundle::Device_Connection_GatewayPassword),
    SerialPort(Bundle::Device_Connection_SerialPort),
    BaudRate(Bundle::Device_Connection_Baudrate),
    ModbusSlaveAddr(Bundle::Device_Connection_ModbusSlaveAddr),
    MaxRetryCount(Bundle::Device_Connection_MaxRetryCount),
    TimeOut(Bundle::Device_Connection_TimeOut),
    PARITY(Bundle::Device_Connection_ParitySetting),
    STOP_BITS(Bundle::Device_Connection_StopBitsSetting),
    MESSAGE_SECURITY_MODE(Bundle::Device_Connection_MessageSecurityModeSetting),
    SECURITY_POLICY(Bundle::Device_Connection_SecurityPolicySetting);

    /**
     * Called on every label request, so the text is looked up again on each call rather than
     * stored when the enum is loaded.
     */
    private final Supplier<String> m_Translator;

    ConnectionConfigItem(Supplier<String> translator) {
        m_Translator = translator;
    }

    /**
     * Both ID methods return name(), so renaming a constant changes the identifier it reports.
     */
    @Override
    public String getIdString() {
        return this.name();
    }

    @Override
    public String getDisplayName() {
        return m_Translator.get();
    }

    @Override
    public String getIDString() {
        return this.name();
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }
}
