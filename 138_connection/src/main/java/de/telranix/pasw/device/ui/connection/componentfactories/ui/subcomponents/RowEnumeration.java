/*
 * Gives each connection-panel row a fixed integer position, read through getRowPosition by the row
 * classes, which pass it on as the first argument of their ComponentRow constructor.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

public enum RowEnumeration {
    HOSTNAME(1),
    HOSTURL(2),
    MASTER(3),

    EASY_GATEWAY_SERIALNUMBER(10),
    EASY_GATEWAY_LOGIN(11),
    EASY_GATEWAY_PASSWORD(12),

    DEVICE_LOGIN(13),
    DEVICE_PASSWORD(14),
    COMMPORT(15),
    BAUDRATE(16),
    DEVICE_ADDRESS(17),
    REMOTE_PROJECT(18),
    /**
     * Shares position 18 with REMOTE_PROJECT, just as PROTOCOL_TYPE_MODBUS and PROTOCOL_TYPE_OPCUA
     * share 52 and the last two MODBUS_CONNTEST constants share 82, so a position does not
     * identify a single constant.
     */
    DEVICE_SELECT_CRITERIA(18),
    DEVICE_SELECT(19),
    DEVICE_ADMIN_PASSWORD(30),
    DEVICE_MODULE_SMARTPORT_SELECTION(35),
    DEVICE_ENCRYPTION_MODE(50),
    DEVICE_ADDRESS_MASTER(51),
    PROTOCOL_TYPE_MODBUS(52),
    PROTOCOL_TYPE_OPCUA(52),
    PORT(53),
    PORT_TELNET(54),
    PORT_MODBUS(55),
    SERIAL_STOPBITS(56),
    SERIAL_PARITY(57),
    MAXRETRY(58),
    TIMEOUT_CONNECT(59),
    TIMEOUT_REQUEST(60),
    TIMEOUT_TELNET(61),
    TIMEOUT_MODBUS(62),
    INTER_REQUEST_DELAY(70),
    POLLING_TIME(80),
    MODBUS_CONNTEST_STARTADDRESS(81),
    MODBUS_CONNTEST_NODATAPOINT(82),
    MODBUS_CONNTEST_MODBUSFUNCTION(82),
    DEVICE_MODULE_SEPARATOR(100),
    DEVICE_MODULE_SELECTION(105),
    DEVICE_FEATURE_SEPARATOR(110),
    DEVICE_FEATURE_SELECTION(115);
    /**
     * Set once in the constructor; the values are not contiguous, for example 3 is followed by 10.
     */
    private final int m_RowPosition;

    private RowEnumeration(int rowPosition) {
        m_RowPosition = rowPosition;
    }

    public int getRowPosition() {
        return m_RowPosition;
    }
}
