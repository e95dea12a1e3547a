/*
 * Supplies localized message texts for the recording configuration, each method fetching one key
 * from the resource bundle that NetBeans' NbBundle resolves next to this class.
 */
package de.telranix.pasw.device.umg96rm.configuration.recording;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_RecordingConfig_MappedValuesHint() {
        return NbBundle.getMessage(Bundle.class, "Device.RecordingConfig.MappedValuesHint");
    }

    static String Device_RecordingConfig_RejectValuesHint() {
        return NbBundle.getMessage(Bundle.class, "Device.RecordingConfig.RejectValuesHint");
    }

    static String Device_UMG96RM_RecordingMixSmpAvg() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.RecordingMixSmpAvg");
    }

    static String Device_UMG96RM_RecordingTimeBaseTooSmall() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.RecordingTimeBaseTooSmall");
    }

    static String Device_UMG96RM_RecordingTimeBase_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.RecordingTimeBase.NoValueSpecified");
    }

    static String Device_UMG96RM_Recording_NoValuesSpecified() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.Recording.NoValuesSpecified");
    }

    /**
     * The argument fills the placeholder in the "too many values" text, so the message can name
     * the maximum number of values a record may hold.
     */
    static String Device_UMG96RM_Recording_TooManyValues(Object number_of_values_allowed_in_record) {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.Recording.TooManyValues", number_of_values_allowed_in_record);
    }

    /**
     * A private constructor keeps the class a holder of static lookups only.
     */
    private Bundle() {
    }
}
