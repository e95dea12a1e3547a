package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet;

import org.openide.util.NbBundle;

/**
 * Each accessor looks up its message through NbBundle by key, relative to this class; a key must
 * match an entry in the package's resource bundle.
 */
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

    private Bundle() {
    }

}
