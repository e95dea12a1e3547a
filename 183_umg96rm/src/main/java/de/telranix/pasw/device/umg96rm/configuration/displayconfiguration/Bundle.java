/*
 * Looks up the localized texts for the UMG96RM display configuration through NbBundle, using a key
 * per method. The lookup runs on every call, so the current locale applies each time.
 */
package de.telranix.pasw.device.umg96rm.configuration.displayconfiguration;

import org.openide.util.NbBundle;

class Bundle {
    static String DisplayConfiguration_UMG96RM_DragIndicator() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.DragIndicator");
    }
    static String DisplayConfiguration_UMG96RM_DragIndicatorConsumption() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.DragIndicatorConsumption");
    }
    static String DisplayConfiguration_UMG96RM_DragIndicatorSupply() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.DragIndicatorSupply");
    }
    /**
     * The argument fills the message's placeholder, and the drag indicator title uses it to pass
     * the formatted firmware number.
     */
    static String DisplayConfiguration_UMG96RM_FirmwareHint(Object spaceholder_for_firmware_release) {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.FirmwareHint", spaceholder_for_firmware_release);
    }
    private Bundle() {
    }
}
