/*
 * Gives static access to the localized texts of the M-Bus package. Each method passes one fixed
 * key to NbBundle.getMessage, which looks it up in the package's resource bundle next to this
 * class.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.mbus;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_MBus_ComPort() {
        return NbBundle.getMessage(Bundle.class, "Device.MBus.ComPort");
    }

    static String Device_MBus_DeviceAddress() {
        return NbBundle.getMessage(Bundle.class, "Device.MBus.DeviceAddress");
    }

    static String MBus_CommPortNotSet() {
        return NbBundle.getMessage(Bundle.class, "MBus.CommPortNotSet");
    }

    static String MBus_BaudRateNotSet() {
        return NbBundle.getMessage(Bundle.class, "MBus.BaudRateNotSet");
    }

    static String MBus_BaudRateNotSupported() {
        return NbBundle.getMessage(Bundle.class, "MBus.BaudRateNotSupported");
    }

    static String MBus_DeviceAddressNotSet() {
        return NbBundle.getMessage(Bundle.class, "MBus.DeviceAddressNotSet");
    }

    /**
     * The two arguments fill the message's placeholders, with the lowest allowed address first and
     * the highest second.
     */
    static String MBus_DeviceAddressOutOfValidRange(Object lowest_allowed_device_address, Object highest_allowed_device_address) {
        return NbBundle.getMessage(Bundle.class, "MBus.DeviceAddressOutOfValidRange", lowest_allowed_device_address, highest_allowed_device_address);
    }

    static String MBus_MaxRetryNotSet() {
        return NbBundle.getMessage(Bundle.class, "MBus.MaxRetryNotSet");
    }

    /**
     * Follows the same pattern as the address range message, here with the allowed bounds of the
     * retry count.
     */
    static String MBus_MaxRetryOutOfValidRange(Object lowest_allowed_retry_count, Object highest_allowed_retry_count) {
        return NbBundle.getMessage(Bundle.class, "MBus.MaxRetryOutOfValidRange", lowest_allowed_retry_count, highest_allowed_retry_count);
    }

    /**
     * The private constructor limits the class to its static methods.
     */
    private Bundle() {
    }
}
