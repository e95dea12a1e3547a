/*
 * Static accessors that look up localized texts by key through NbBundle, from the Bundle resource
 * of this package. They supply the connection display string and the validator's error messages.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu;

import org.openide.util.NbBundle;

/**
 * Bundle Wrapper class.
 */
class Bundle {
    static String Device_ComPort() {
        return NbBundle.getMessage(Bundle.class, "Device.ComPort");
    }

    static String Device_DeviceAddress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAddress");
    }

    static String ModbusRTU_ParityNotSet() {
        return NbBundle.getMessage(Bundle.class, "ModbusRTU.ParityNotSet");
    }

    static String ModbusRTU_ParitySettingsNotSupported() {
        return NbBundle.getMessage(Bundle.class, "ModbusRTU.ParitySettingsNotSupported");
    }

    static String ModbusRTU_StopBitSettingNotSupported() {
        return NbBundle.getMessage(Bundle.class, "ModbusRTU.StopBitSettingNotSupported");
    }

    static String ModbusRTU_StopBitsNotSet() {
        return NbBundle.getMessage(Bundle.class, "ModbusRTU.StopBitsNotSet");
    }

    /**
     * The validator uses this text when two stop bits meet even or odd parity. It is attached to
     * both elements and added to the error list.
     */
    static String ModbusRTU_StopBitsParityHint() {
        return NbBundle.getMessage(Bundle.class, "ModbusRTU.StopBitsParityHint");
    }

    private Bundle() {
    }
}
