/*
 * Supplies localized names for the Modbus Ethernet protocol choices: each method looks up one key
 * with NbBundle.getMessage in the Bundle properties of this package. ModbusProtocolType keeps
 * these methods as suppliers, so the lookup runs on every display call.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet;

import org.openide.util.NbBundle;

// CHECKSTYLE:OFF
class Bundle {
    static String ModTCPConnection_ProtocolModTCP() {
        return NbBundle.getMessage(Bundle.class,"ModTCPConnection.ProtocolModTCP");
    }
    static String ModTCPConnection_ProtocolModTCP_Short() {
        return NbBundle.getMessage(Bundle.class,"ModTCPConnection.ProtocolModTCP.Short");
    }
    static String ModTCPConnection_ProtocolModbus() {
        return NbBundle.getMessage(Bundle.class,"ModTCPConnection.ProtocolModbus");
    }
    static String ModTCPConnection_ProtocolModbus_Short() {
        return NbBundle.getMessage(Bundle.class,"ModTCPConnection.ProtocolModbus.Short");
    }
    /**
     * The private constructor leaves only static lookups.
     */
    private Bundle() {}
}
// CHECKSTYLE:ON
