/*
 * Supplies the localized texts for the connection validators by key, reading them through NbBundle
 * from the Bundle resource in this package. The validators pass these static methods as method
 * references to ValidationTools, which calls one to build an error text. The methods that take two
 * parameters give them to NbBundle as format arguments, so the message can show the allowed lower
 * and upper bound.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Communication_BaudRateNotSet() {
        // NbBundle throws a MissingResourceException if the key is absent from the resource, so
        // each key string must match the properties file exactly.
        return NbBundle.getMessage(Bundle.class, "Device.Communication.BaudRateNotSet");
    }

    static String Device_Communication_BaudRateNotSupported() {
        return NbBundle.getMessage(Bundle.class, "Device.Communication.BaudRateNotSupported");
    }

    static String Device_Communication_CommPortNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Communication.CommPortNotSet");
    }

    static String Device_Communication_DeviceAddressNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Communication.DeviceAddressNotSet");
    }

    /**
     * Both values go into the message in this order, so the lowest address fills the first
     * placeholder and the highest fills the second.
     */
    static String Device_Communication_DeviceAddressOutOfValidRange(Object lowest_allowed_device_address, Object highest_allowed_device_address) {
        return NbBundle.getMessage(Bundle.class, "Device.Communication.DeviceAddressOutOfValidRange", lowest_allowed_device_address, highest_allowed_device_address);
    }

    static String Device_Communication_HostRequired() {
        return NbBundle.getMessage(Bundle.class, "Device.Communication.HostRequired");
    }

    static String Device_Communication_MaxRetryNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Communication.MaxRetryNotSet");
    }

    /**
     * Used by MaxRetryValidator with 1 and Integer.MAX_VALUE, so the text should read sensibly
     * with a very large upper bound.
     */
    static String Device_Communication_MaxRetryOutOfValidRange(Object lowest_allowed_value, Object highest_allowed_value) {
        return NbBundle.getMessage(Bundle.class, "Device.Communication.MaxRetryOutOfValidRange", lowest_allowed_value, highest_allowed_value);
    }

    static String Device_Communication_PortNumberNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Communication.PortNumberNotSet");
    }

    static String Device_Communication_PortNumberOutOfValidRange(Object lowest_allowed_port_number, Object highest_allowed_port_number) {
        return NbBundle.getMessage(Bundle.class, "Device.Communication.PortNumberOutOfValidRange", lowest_allowed_port_number, highest_allowed_port_number);
    }

    static String Device_Communication_TimeOutNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Communication.TimeOutNotSet");
    }

    static String Device_Communication_TimeOutValueOutOfValidRange(Object lowest_allowed_timeout_value, Object highest_allowed_timeout_value) {
        return NbBundle.getMessage(Bundle.class, "Device.Communication.TimeOutValueOutOfValidRange", lowest_allowed_timeout_value, highest_allowed_timeout_value);
    }

    /**
     * The class holds only static accessors, so no instance is ever created.
     */
    private Bundle() {
    }
}
