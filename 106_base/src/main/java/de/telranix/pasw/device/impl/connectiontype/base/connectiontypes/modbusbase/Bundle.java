package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusbase;

import org.openide.util.NbBundle;

/**
 * Static accessors for this package's localized messages. Each key is the method name with the
 * underscore replaced by a dot, for example Modbus_MaxRetryNotSet becomes "Modbus.MaxRetryNotSet".
 */
class Bundle {
    /**
     * Message for a missing Modbus device address.
     */
    static String Modbus_DeviceAddressNotSet() {
        return NbBundle.getMessage(Bundle.class, "Modbus.DeviceAddressNotSet");
    }

    /**
     * Message for a Modbus device address outside the valid range {0} to {1}.
     */
    static String Modbus_DeviceAddressOutOfValidRange(Object lowest_allowed_device_address, Object highest_allowed_device_address) {
        // The two arguments fill the {0} and {1} placeholders of the message, in that order.
        return NbBundle.getMessage(Bundle.class, "Modbus.DeviceAddressOutOfValidRange", lowest_allowed_device_address, highest_allowed_device_address);
    }

    /**
     * Message for a missing maximum retry amount.
     */
    static String Modbus_MaxRetryNotSet() {
        return NbBundle.getMessage(Bundle.class, "Modbus.MaxRetryNotSet");
    }

    /**
     * Message for a maximum retry amount outside the valid range {0} to {1}.
     */
    static String Modbus_MaxRetryOutOfValidRange(Object lowest_allowed_value, Object highest_allowed_value) {
        return NbBundle.getMessage(Bundle.class, "Modbus.MaxRetryOutOfValidRange", lowest_allowed_value, highest_allowed_value);
    }

    private Bundle() {
    }
}
