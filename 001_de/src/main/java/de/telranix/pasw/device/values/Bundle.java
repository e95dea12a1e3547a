/*
 * Supplies localized display texts for the value types of this package. Each method looks up one
 * key through NbBundle.getMessage, against the Bundle resource found next to this class.
 * NbBundle.getMessage throws MissingResourceException when a key is absent, so a key added here
 * must also be added to the resource file.
 */
package de.telranix.pasw.device.values;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * EScalingFactor calls these prefix lookups while its constants are created. A missing key
     * therefore fails during that enum's class initialization, rather than when the text is
     * displayed.
     */
    static String EScalingFactor_KILO() {
        return NbBundle.getMessage(Bundle.class, "EScalingFactor.KILO");
    }
    static String EScalingFactor_MEGA() {
        return NbBundle.getMessage(Bundle.class, "EScalingFactor.MEGA");
    }
    static String EScalingFactor_MILLI() {
        return NbBundle.getMessage(Bundle.class, "EScalingFactor.MILLI");
    }
    /**
     * Event type keys have the form EventType.<constant name>. This is the same key that
     * EventType.getTranslation builds from name(), so renaming an EventType constant requires
     * renaming its key in the resource file.
     */
    static String EventType_ComparatorOutputActivated() {
        return NbBundle.getMessage(Bundle.class, "EventType.ComparatorOutputActivated");
    }
    static String EventType_ComparatorOutputDeactivated() {
        return NbBundle.getMessage(Bundle.class, "EventType.ComparatorOutputDeactivated");
    }
    static String EventType_CurrentOver() {
        return NbBundle.getMessage(Bundle.class, "EventType.CurrentOver");
    }
    static String EventType_DeviceOff() {
        return NbBundle.getMessage(Bundle.class, "EventType.DeviceOff");
    }
    static String EventType_DeviceShutDown() {
        return NbBundle.getMessage(Bundle.class, "EventType.DeviceShutDown");
    }
    static String EventType_DigitalInputActivated() {
        return NbBundle.getMessage(Bundle.class, "EventType.DigitalInputActivated");
    }
    static String EventType_DigitalInputDeactivated() {
        return NbBundle.getMessage(Bundle.class, "EventType.DigitalInputDeactivated");
    }
    static String EventType_EmaxChannelActivated() {
        return NbBundle.getMessage(Bundle.class, "EventType.EmaxChannelActivated");
    }
    static String EventType_EmaxChannelDeactivated() {
        return NbBundle.getMessage(Bundle.class, "EventType.EmaxChannelDeactivated");
    }
    static String EventType_FrequencyDT() {
        return NbBundle.getMessage(Bundle.class, "EventType.FrequencyDT");
    }
    static String EventType_FrequencyOver() {
        return NbBundle.getMessage(Bundle.class, "EventType.FrequencyOver");
    }
    static String EventType_FrequencyUnder() {
        return NbBundle.getMessage(Bundle.class, "EventType.FrequencyUnder");
    }
    /**
     * Power failure and recovery texts follow the same key pattern; the order of methods here is
     * alphabetical and does not follow the EventType declaration order.
     */
    static String EventType_PowerFailure() {
        return NbBundle.getMessage(Bundle.class, "EventType.PowerFailure");
    }
    static String EventType_PowerRecovery() {
        return NbBundle.getMessage(Bundle.class, "EventType.PowerRecovery");
    }
    static String EventType_TariffActivated() {
        return NbBundle.getMessage(Bundle.class, "EventType.TariffActivated");
    }
    static String EventType_VoltageFastChange() {
        return NbBundle.getMessage(Bundle.class, "EventType.VoltageFastChange");
    }
    static String EventType_VoltageOutage() {
        return NbBundle.getMessage(Bundle.class, "EventType.VoltageOutage");
    }
    static String EventType_VoltageOver() {
        return NbBundle.getMessage(Bundle.class, "EventType.VoltageOver");
    }
    static String EventType_VoltageUnder() {
        return NbBundle.getMessage(Bundle.class, "EventType.VoltageUnder");
    }
    /**
     * The min, max, average and maximum-average labels are looked up on each call, so a changed
     * locale takes effect on the next lookup.
     */
    static String MinMaxEnum_Avg() {
        return NbBundle.getMessage(Bundle.class, "MinMaxEnum.Avg");
    }
    static String MinMaxEnum_Max() {
        return NbBundle.getMessage(Bundle.class, "MinMaxEnum.Max");
    }
    static String MinMaxEnum_MaxAvg() {
        return NbBundle.getMessage(Bundle.class, "MinMaxEnum.MaxAvg");
    }
    static String MinMaxEnum_Min() {
        return NbBundle.getMessage(Bundle.class, "MinMaxEnum.Min");
    }
    /**
     * Sequence reason, sequence type and transient type texts below follow the same dotted naming
     * scheme. Each key is the type name, a dot and the constant.
     */
    static String SequenceReason_Event() {
        return NbBundle.getMessage(Bundle.class, "SequenceReason.Event");
    }
    static String SequenceReason_Transient() {
        return NbBundle.getMessage(Bundle.class, "SequenceReason.Transient");
    }
    static String SequenceReason_Userdefined0() {
        return NbBundle.getMessage(Bundle.class, "SequenceReason.Userdefined0");
    }
    /**
     * The effective-values and waveform texts are fetched anew on every call; nothing is cached
     * here.
     */
    static String SequenceType_EffectiveValues() {
        return NbBundle.getMessage(Bundle.class, "SequenceType.EffectiveValues");
    }
    static String SequenceType_Waveform() {
        return NbBundle.getMessage(Bundle.class, "SequenceType.Waveform");
    }
    /**
     * The absolute, envelope and slope transient texts end the list, and each needs a matching
     * entry in the resource file.
     */
    static String TransientType_Absolute() {
        return NbBundle.getMessage(Bundle.class, "TransientType.Absolute");
    }
    static String TransientType_Envelope() {
        return NbBundle.getMessage(Bundle.class, "TransientType.Envelope");
    }
    static String TransientType_Slope() {
        return NbBundle.getMessage(Bundle.class, "TransientType.Slope");
    }
    private void Bundle() {}
}
