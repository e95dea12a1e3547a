/*
 * Supplies localized display strings for the enums of this package. Each static accessor asks the
 * NetBeans NbBundle for one message, found through the resource bundle next to Bundle.class under
 * the default locale; the key is the accessor name with underscores turned into dots. Callers
 * decide when the lookup happens. EScalingFactor calls its accessors while its constants are
 * built, so those strings are fixed once. EventType and HistoricalMeasurePointFlagType keep method
 * references and look up on every translation request. A key absent from the bundle makes
 * getMessage throw MissingResourceException, at class initialization or at the call respectively.
 */
package de.telranix.pasw.value.core.measure.api;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * The scaling prefixes are read only once, when the EScalingFactor constants are created, so a
     * later locale change does not reach them. NONE has no accessor and uses an empty prefix
     * instead.
     */
    static String EScalingFactor_GIGA() {
        return NbBundle.getMessage(Bundle.class, "EScalingFactor.GIGA");
    }

    static String EScalingFactor_KILO() {
        return NbBundle.getMessage(Bundle.class, "EScalingFactor.KILO");
    }

    static String EScalingFactor_MEGA() {
        return NbBundle.getMessage(Bundle.class, "EScalingFactor.MEGA");
    }

    static String EScalingFactor_MILLI() {
        return NbBundle.getMessage(Bundle.class, "EScalingFactor.MILLI");
    }

    static String EScalingFactor_TERA() {
        return NbBundle.getMessage(Bundle.class, "EScalingFactor.TERA");
    }

    /**
     * Event names are fetched anew each time EventType.getTranslation runs, because that enum
     * stores these accessors as method references rather than as resolved strings.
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

    /**
     * The two external-event keys have three dot-separated segments, while the matching constants
     * are named ExternalEventDigitalInput and ExternalEventModbus; the accessor name mirrors the
     * key, not the constant.
     */
    static String EventType_ExternalEvent_DigitalInput() {
        return NbBundle.getMessage(Bundle.class, "EventType.ExternalEvent.DigitalInput");
    }

    static String EventType_ExternalEvent_Modbus() {
        return NbBundle.getMessage(Bundle.class, "EventType.ExternalEvent.Modbus");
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

    static String EventType_PowerFailure() {
        return NbBundle.getMessage(Bundle.class, "EventType.PowerFailure");
    }

    static String EventType_PowerRecovery() {
        return NbBundle.getMessage(Bundle.class, "EventType.PowerRecovery");
    }

    static String EventType_RapidVoltageChange() {
        return NbBundle.getMessage(Bundle.class, "EventType.RapidVoltageChange");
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
     * These keys equal the strings that HistoricalMeasurePointFlagType.getIDString builds from its
     * prefix and the constant name, so one key serves as both the ID and the label lookup.
     */
    static String HistoricalMeasurePointFlagType_DeviceRestart() {
        return NbBundle.getMessage(Bundle.class, "HistoricalMeasurePointFlagType.DeviceRestart");
    }

    static String HistoricalMeasurePointFlagType_DeviceTimeSetDuringInterval() {
        return NbBundle.getMessage(Bundle.class, "HistoricalMeasurePointFlagType.DeviceTimeSetDuringInterval");
    }

    static String HistoricalMeasurePointFlagType_RecordIntervalHasNotNominalLength() {
        return NbBundle.getMessage(Bundle.class, "HistoricalMeasurePointFlagType.RecordIntervalHasNotNominalLength");
    }

    static String HistoricalMeasurePointFlagType_RecordInvalidDueToTimeSet() {
        return NbBundle.getMessage(Bundle.class, "HistoricalMeasurePointFlagType.RecordInvalidDueToTimeSet");
    }

    static String HistoricalMeasurePointFlagType_TimeCurrentlyNotSynchronized() {
        return NbBundle.getMessage(Bundle.class, "HistoricalMeasurePointFlagType.TimeCurrentlyNotSynchronized");
    }

    static String HistoricalMeasurePointFlagType_ValueOutOfRangeDuringInterval() {
        return NbBundle.getMessage(Bundle.class, "HistoricalMeasurePointFlagType.ValueOutOfRangeDuringInterval");
    }

    /**
     * The remaining accessors follow the same pattern: one key per constant of the named type,
     * read again on every call.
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

    static String SequenceReason_Event() {
        return NbBundle.getMessage(Bundle.class, "SequenceReason.Event");
    }

    static String SequenceReason_Transient() {
        return NbBundle.getMessage(Bundle.class, "SequenceReason.Transient");
    }

    static String SequenceReason_Userdefined0() {
        return NbBundle.getMessage(Bundle.class, "SequenceReason.Userdefined0");
    }

    static String SequenceType_EffectiveValues() {
        return NbBundle.getMessage(Bundle.class, "SequenceType.EffectiveValues");
    }

    static String SequenceType_Waveform() {
        return NbBundle.getMessage(Bundle.class, "SequenceType.Waveform");
    }

    static String TransientType_Absolute() {
        return NbBundle.getMessage(Bundle.class, "TransientType.Absolute");
    }

    static String TransientType_Envelope() {
        return NbBundle.getMessage(Bundle.class, "TransientType.Envelope");
    }

    static String TransientType_Slope() {
        return NbBundle.getMessage(Bundle.class, "TransientType.Slope");
    }

    /**
     * Private and empty so the class only holds static lookups and is never instantiated.
     */
    private Bundle() {}
}
