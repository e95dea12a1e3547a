package de.telranix.pasw.device.core.connection.api.connectiontype;

import org.openide.util.NbBundle;

/**
 * Localized labels for this package. Each method looks up its key through NbBundle at call time,
 * and a missing key makes the lookup throw MissingResourceException.
 */
class Bundle {

    /**
     * Holds only static accessors and is never instantiated.
     */
    private Bundle() {
    }

    /**
     *
     * @return Connection: Baudrate
     */
    static String Device_Connection_Baudrate() {
        // Resolved on every call, so the text follows the locale in effect when called, not when
        // the class was loaded.
        return NbBundle.getMessage(Bundle.class, "Device.Connection.Baudrate");
    }

    /**
     *
     * @return Connection: Type
     */
    static String Device_Connection_ConnType() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.ConnType");
    }

    /**
     *
     * @return Connection: Device identity
     */
    static String Device_Connection_DeviceIdentity() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.DeviceIdentity");
    }

    /**
     *
     * @return Connection: Gateway password
     */
    static String Device_Connection_GatewayPassword() {
        // Returns only the field label; no password value passes through this method.
        return NbBundle.getMessage(Bundle.class, "Device.Connection.GatewayPassword");
    }

    /**
     *
     * @return Connection: Gateway device serialnumber
     */
    static String Device_Connection_GatewaySerialNumber() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.GatewaySerialNumber");
    }

    /**
     *
     * @return Connection: Gateway user name
     */
    static String Device_Connection_GatewayUserName() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.GatewayUserName");
    }

    /**
     *
     * @return Connection: Host
     */
    static String Device_Connection_Host() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.Host");
    }

    /**
     *
     * @return Connection: TCP port
     */
    static String Device_Connection_IpPort() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.IpPort");
    }

    /**
     *
     * @return max repeat count
     */
    static String Device_Connection_MaxRetryCount() {
        // Label shown for ConnectionConfigItem.MaxRetryCount.
        return NbBundle.getMessage(Bundle.class, "Device.Connection.MaxRetryCount");
    }

    /**
     *
     * @return Connection: Message security mode
     */
    static String Device_Connection_MessageSecurityModeSetting() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.MessageSecurityModeSetting");
    }

    /**
     *
     * @return Device: Address
     */
    static String Device_Connection_ModbusSlaveAddr() {
        // Label shown for ConnectionConfigItem.ModbusSlaveAddr, prefixed "Device" rather than
        // "Connection".
        return NbBundle.getMessage(Bundle.class, "Device.Connection.ModbusSlaveAddr");
    }

    /**
     *
     * @return Connection: Parity
     */
    static String Device_Connection_ParitySetting() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.ParitySetting");
    }

    /**
     *
     * @return Connection: Password
     */
    static String Device_Connection_Password() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.Password");
    }

    /**
     *
     * @return Connection: Protocol
     */
    static String Device_Connection_ProtocolType() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.ProtocolType");
    }

    /**
     *
     * @return Connection: Remote project
     */
    static String Device_Connection_RemoteProject() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.RemoteProject");
    }

    /**
     *
     * @return Connection: Security policy
     */
    static String Device_Connection_SecurityPolicySetting() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.SecurityPolicySetting");
    }

    /**
     *
     * @return Connection: Serial port
     */
    static String Device_Connection_SerialPort() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.SerialPort");
    }

    /**
     *
     * @return Connection: Stop bit
     */
    static String Device_Connection_StopBitsSetting() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.StopBitsSetting");
    }

    /**
     *
     * @return Connection: Timeout (ms)
     */
    static String Device_Connection_TimeOut() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.TimeOut");
    }

    /**
     *
     * @return Connection: User name
     */
    static String Device_Connection_Username() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.Username");
    }

    /**
     *
     * @return Connection: Aartesys Gateway (HTTP)
     */
    static String ConnectionType_AartesysHTTP() {
        // Keys in the ConnectionType group follow the pattern "ConnectionType." plus the enum
        // constant name, the same key that ConnectionTypes.getTranslationIntern builds. Renaming a
        // key or a constant breaks that match.
        return NbBundle.getMessage(Bundle.class, "ConnectionType.AartesysHTTP");
    }

    /**
     *
     * @return Connection: Aartesys Gateway (HTTP + SSL/TLS)
     */
    static String ConnectionType_AartesysHTTPSecure() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.AartesysHTTPSecure");
    }

    /**
     * Display text for ConnectionTypes.AartesysModbus, looked up the same way as the other keys.
     */
    static String ConnectionType_AartesysModbus() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.AartesysModbus");
    }

    /**
     *
     * @return Connection: CSV-Files
     */
    static String ConnectionType_CSV() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.CSV");
    }

    /**
     *
     * @return Device Gateway (Legacy)
     */
    static String ConnectionType_DeviceGateway() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.DeviceGateway");
    }

    /**
     *
     * @return Connection: Modbus RTU (RS485)
     */
    static String ConnectionType_GenericModbusRTU() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.GenericModbusRTU");
    }

    /**
     *
     * @return Connection: Modbus TCP
     */
    static String ConnectionType_GenericModbusTCP() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.GenericModbusTCP");
    }

    /**
     *
     * @return Device Host (HTTP)
     */
    static String ConnectionType_HTTPHost() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.HTTPHost");
    }

    /**
     *
     * @return Device Host (HTTP + SSL/TLS)
     */
    static String ConnectionType_HTTPHostSecure() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.HTTPHostSecure");
    }

    /**
     *
     * @return Connection: HTTPS
     */
    static String ConnectionType_HTTPS() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.HTTPS");
    }

    /**
     *
     * @return Connection: Hard Disk
     */
    static String ConnectionType_Harddisk() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.Harddisk");
    }

    /**
     *
     * @return Connection: MBus
     */
    static String ConnectionType_MBus() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.MBus");
    }

    /**
     * Display text for ConnectionTypes.MSCONS, looked up the same way as the other keys.
     */
    static String ConnectionType_MSCONS() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.MSCONS");
    }

    /**
     *
     * @return Connection: Modbus Gateway
     */
    static String ConnectionType_ModbusGateway() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.ModbusGateway");
    }

    /**
     *
     * @return Connection: Modbus RTU
     */
    static String ConnectionType_ModbusRTU() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.ModbusRTU");
    }

    /**
     *
     * @return Connection: Modbus TCP (ModTCP + UDP)
     */
    static String ConnectionType_ModbusTCP() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.ModbusTCP");
    }

    /**
     *
     * @return Connection: Modbus TCP (direct)
     */
    static String ConnectionType_ModbusTCPDirect() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.ModbusTCPDirect");
    }

    /**
     *
     * @return Connection: none
     */
    static String ConnectionType_None() {
        // Display text for ConnectionTypes.None.
        return NbBundle.getMessage(Bundle.class, "ConnectionType.None");
    }

    /**
     *
     * @return Connection: OPC UA
     */
    static String ConnectionType_OpcUA() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.OpcUA");
    }

    /**
     *
     * @return Connection: OPC UA (authenticate with username and password)
     */
    static String ConnectionType_OpcUAAuthentUsernamePassword() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.OpcUAAuthentUsernamePassword");
    }

    /**
     *
     * @return Connection: Parent Device
     */
    static String ConnectionType_ParentDevice() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.ParentDevice");
    }

    /**
     *
     * @return Connection: REST Client
     */
    static String ConnectionType_RestClient() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.RestClient");
    }

    /**
     *
     * @return Connection: TCP and Modbus
     */
    static String ConnectionType_TCPAndModbus() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.TCPAndModbus");
    }

    /**
     *
     * @return Connection: TCP Host
     */
    static String ConnectionType_TCPHost() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.TCPHost");
    }

    /**
     *
     * @return Connection: TCP Host (SSL/TLS)
     */
    static String ConnectionType_TCPHostSecure() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.TCPHostSecure");
    }

    /**
     *
     * @return Connection: USB serial
     */
    static String ConnectionType_USBSerial() {
        return NbBundle.getMessage(Bundle.class, "ConnectionType.USBSerial");
    }

}
