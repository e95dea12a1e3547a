/*
 * Static accessors that fetch localized labels for push modes, push protocols and push time slots
 * from this package's resource bundle through NbBundle, each tied to one fixed property key.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.push;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceConfig_PushMode_DISABLED() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.PushMode.DISABLED");
    }

    static String DeviceConfig_PushMode_ENABLED() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.PushMode.ENABLED");
    }

    static String DeviceConfig_PushProtocol_COAPREST() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.PushProtocol.COAPREST");
    }

    static String DeviceConfig_PushProtocol_HTTPREST() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.PushProtocol.HTTPREST");
    }

    static String DeviceConfig_PushTimeSlot_OneSlotOnly() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.PushTimeSlot.OneSlotOnly");
    }

    static String DeviceConfig_PushTimeSlot_SlotSelect(Object position_of_time_slot_in_minute, Object length_of_time_slot_in_seconds) {
        // NbBundle substitutes the two arguments into the SlotSelect message as parameters {0} and
        // {1}, in that order: slot position first, then slot length.
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.PushTimeSlot.SlotSelect", position_of_time_slot_in_minute, length_of_time_slot_in_seconds);
    }

    /**
     * The private constructor prevents instantiation, so callers can only use the static methods.
     */
    private Bundle() {
    }
}
