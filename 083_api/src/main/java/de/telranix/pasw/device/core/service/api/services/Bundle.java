/*
 * Supplies localized message strings for this package. Each static method looks up one fixed key
 * through NbBundle.getMessage, which reads the Bundle resource in this class's package, so
 * renaming a key here needs the same change in that resource.
 */
package de.telranix.pasw.device.core.service.api.services;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_ExpectedType() {
        return NbBundle.getMessage(Bundle.class, "Device.ExpectedType");
    }

    static String Device_FirmwareOnDevice() {
        return NbBundle.getMessage(Bundle.class, "Device.FirmwareOnDevice");
    }

    static String Device_InvalidSerialNumber() {
        return NbBundle.getMessage(Bundle.class, "Device.InvalidSerialNumber");
    }

    static String Device_RequiredFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.RequiredFirmware");
    }

    static String Device_WrongDeviceType() {
        return NbBundle.getMessage(Bundle.class, "Device.WrongDeviceType");
    }

    static String Device_WrongDeviceType_Message() {
        return NbBundle.getMessage(Bundle.class, "Device.WrongDeviceType.Message");
    }

    static String Device_WrongFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.WrongFirmware");
    }

    static String InsertMethodDIVIDE() {
        return NbBundle.getMessage(Bundle.class, "InsertMethodDIVIDE");
    }

    static String InsertMethodDUPLICATE() {
        return NbBundle.getMessage(Bundle.class, "InsertMethodDUPLICATE");
    }

    /**
     * The private constructor keeps this holder of static lookups from being instantiated.
     */
    private Bundle() {
    }
}
