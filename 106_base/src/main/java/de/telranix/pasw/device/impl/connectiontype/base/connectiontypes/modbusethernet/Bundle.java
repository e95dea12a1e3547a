/*
 * Supplies localized message texts for Modbus Ethernet connection settings: each static accessor
 * looks up one fixed key in the NetBeans resource bundle tied to this class and returns the
 * resolved string.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_DeviceAddress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAddress");
    }

    static String Device_ModbusHostIP() {
        return NbBundle.getMessage(Bundle.class, "Device.ModbusHostIP");
    }

    static String ModbusEthernet_ProtocolNotSet() {
        return NbBundle.getMessage(Bundle.class, "ModbusEthernet.ProtocolNotSet");
    }

    static String ModbusEthernet_ProtocolTypeNotSupported() {
        return NbBundle.getMessage(Bundle.class, "ModbusEthernet.ProtocolTypeNotSupported");
    }

    static String ModbusEthernet_HostRequired() {
        return NbBundle.getMessage(Bundle.class, "ModbusEthernet.HostRequired");
    }

    static String ModbusEthernet_PortNumberNotSet() {
        return NbBundle.getMessage(Bundle.class, "ModbusEthernet.PortNumberNotSet");
    }

    /**
     * Both bounds are passed as message arguments and are filled into the pattern's placeholders
     * in order, lowest first.
     */
    static String ModbusEthernet_PortNumberOutOfValidRange(Object lowest_allowed_port_number, Object highest_allowed_port_number) {
        return NbBundle.getMessage(Bundle.class, "ModbusEthernet.PortNumberOutOfValidRange", lowest_allowed_port_number, highest_allowed_port_number);
    }

    /**
     * Only static accessors exist, so instances are never needed.
     */
    private Bundle() {
    }

}
