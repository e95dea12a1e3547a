/*
 * Supplies the localized texts of the UMG806 relay configuration: the alarm trigger names, the
 * relay and relay output captions, and two validation messages. Most triggers come in pairs of a
 * HIGH and a LOW key for each quantity or input. Each accessor reads its key through NbBundle on
 * every call, so a missing key fails only when that accessor runs.
 */
package de.telranix.pasw.device.umg806.configuration.relayconfiguration;

import org.openide.util.NbBundle;

/**
 * Resolves localized strings by key from this package's resource bundle.
 */
class Bundle {

    /**
     * In every AlarmTrigger accessor only the first underscore of the method name becomes a dot,
     * so AlarmTrigger_ALARM_STATUS_HIGH reads the key AlarmTrigger.ALARM_STATUS_HIGH.
     */
    static String AlarmTrigger_ALARM_STATUS_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.ALARM_STATUS_HIGH");
    }

    /**
     * LOW is a separate entry from HIGH above, so each locale's bundle needs both keys.
     */
    static String AlarmTrigger_ALARM_STATUS_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.ALARM_STATUS_LOW");
    }

    /**
     * Current triggers are ANY_PHASE, AVERAGE, the phases I1 to I3, LEAKAGE, THD and UNBALANCE,
     * each with a TOO_HIGH and a TOO_LOW key.
     */
    static String AlarmTrigger_CURRENT_ANY_PHASE_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_ANY_PHASE_TOO_HIGH");
    }

    static String AlarmTrigger_CURRENT_ANY_PHASE_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_ANY_PHASE_TOO_LOW");
    }

    static String AlarmTrigger_CURRENT_AVERAGE_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_AVERAGE_TOO_HIGH");
    }

    static String AlarmTrigger_CURRENT_AVERAGE_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_AVERAGE_TOO_LOW");
    }

    /**
     * Each phase has its own pair of keys (I1, I2, I3) instead of one text filled in with a phase
     * number.
     */
    static String AlarmTrigger_CURRENT_I1_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_I1_TOO_HIGH");
    }

    static String AlarmTrigger_CURRENT_I1_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_I1_TOO_LOW");
    }

    static String AlarmTrigger_CURRENT_I2_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_I2_TOO_HIGH");
    }

    static String AlarmTrigger_CURRENT_I2_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_I2_TOO_LOW");
    }

    static String AlarmTrigger_CURRENT_I3_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_I3_TOO_HIGH");
    }

    static String AlarmTrigger_CURRENT_I3_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_I3_TOO_LOW");
    }

    static String AlarmTrigger_CURRENT_LEAKAGE_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_LEAKAGE_TOO_HIGH");
    }

    static String AlarmTrigger_CURRENT_LEAKAGE_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_LEAKAGE_TOO_LOW");
    }

    /**
     * THD and UNBALANCE appear for current here and for voltage further down as distinct keys, so
     * each needs its own text.
     */
    static String AlarmTrigger_CURRENT_THD_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_THD_TOO_HIGH");
    }

    static String AlarmTrigger_CURRENT_THD_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_THD_TOO_LOW");
    }

    static String AlarmTrigger_CURRENT_UNBALANCE_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_UNBALANCE_TOO_HIGH");
    }

    static String AlarmTrigger_CURRENT_UNBALANCE_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.CURRENT_UNBALANCE_TOO_LOW");
    }

    /**
     * The digital inputs DI1 to DI4 have one HIGH and one LOW key each, without the TOO_ prefix of
     * the measured quantities.
     */
    static String AlarmTrigger_DI1_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.DI1_HIGH");
    }

    static String AlarmTrigger_DI1_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.DI1_LOW");
    }

    static String AlarmTrigger_DI2_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.DI2_HIGH");
    }

    static String AlarmTrigger_DI2_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.DI2_LOW");
    }

    static String AlarmTrigger_DI3_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.DI3_HIGH");
    }

    static String AlarmTrigger_DI3_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.DI3_LOW");
    }

    static String AlarmTrigger_DI4_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.DI4_HIGH");
    }

    static String AlarmTrigger_DI4_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.DI4_LOW");
    }

    /**
     * DIX_HIGH and DIX_LOW are keys of their own next to the numbered inputs. The accessor takes
     * no argument, so no input number is filled in.
     */
    static String AlarmTrigger_DIX_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.DIX_HIGH");
    }

    static String AlarmTrigger_DIX_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.DIX_LOW");
    }

    /**
     * Frequency has a single pair of triggers with no phase or average qualifier.
     */
    static String AlarmTrigger_FREQUENCY_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.FREQUENCY_TOO_HIGH");
    }

    static String AlarmTrigger_FREQUENCY_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.FREQUENCY_TOO_LOW");
    }

    /**
     * Power triggers are ACTIVE, APPARENT, FACTOR and REACTIVE, each with TOO_HIGH and TOO_LOW.
     */
    static String AlarmTrigger_POWER_ACTIVE_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.POWER_ACTIVE_TOO_HIGH");
    }

    static String AlarmTrigger_POWER_ACTIVE_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.POWER_ACTIVE_TOO_LOW");
    }

    static String AlarmTrigger_POWER_APPARENT_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.POWER_APPARENT_TOO_HIGH");
    }

    static String AlarmTrigger_POWER_APPARENT_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.POWER_APPARENT_TOO_LOW");
    }

    static String AlarmTrigger_POWER_FACTOR_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.POWER_FACTOR_TOO_HIGH");
    }

    static String AlarmTrigger_POWER_FACTOR_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.POWER_FACTOR_TOO_LOW");
    }

    static String AlarmTrigger_POWER_REACTIVE_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.POWER_REACTIVE_TOO_HIGH");
    }

    static String AlarmTrigger_POWER_REACTIVE_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.POWER_REACTIVE_TOO_LOW");
    }

    /**
     * Voltage triggers are ANY_PHASE, the pairs L1L2, L2L3 and L3L1, the phases L1 to L3, the
     * averages LL_AVG and LN_AVG, THD, UNBALANCE and VN.
     */
    static String AlarmTrigger_VOLTAGE_ANY_PHASE_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_ANY_PHASE_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_ANY_PHASE_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_ANY_PHASE_TOO_LOW");
    }

    /**
     * The accessors are sorted by name, so L1L2 comes before L1; their order here has no meaning
     * for the relay configuration.
     */
    static String AlarmTrigger_VOLTAGE_L1L2_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L1L2_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_L1L2_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L1L2_TOO_LOW");
    }

    static String AlarmTrigger_VOLTAGE_L1_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L1_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_L1_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L1_TOO_LOW");
    }

    static String AlarmTrigger_VOLTAGE_L2L3_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L2L3_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_L2L3_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L2L3_TOO_LOW");
    }

    static String AlarmTrigger_VOLTAGE_L2_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L2_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_L2_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L2_TOO_LOW");
    }

    static String AlarmTrigger_VOLTAGE_L3L1_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L3L1_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_L3L1_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L3L1_TOO_LOW");
    }

    static String AlarmTrigger_VOLTAGE_L3_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L3_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_L3_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_L3_TOO_LOW");
    }

    /**
     * LL_AVG and LN_AVG are two separate averages, each with its own pair of keys.
     */
    static String AlarmTrigger_VOLTAGE_LL_AVG_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_LL_AVG_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_LL_AVG_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_LL_AVG_TOO_LOW");
    }

    static String AlarmTrigger_VOLTAGE_LN_AVG_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_LN_AVG_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_LN_AVG_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_LN_AVG_TOO_LOW");
    }

    static String AlarmTrigger_VOLTAGE_THD_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_THD_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_THD_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_THD_TOO_LOW");
    }

    static String AlarmTrigger_VOLTAGE_UNBALANCE_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_UNBALANCE_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_UNBALANCE_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_UNBALANCE_TOO_LOW");
    }

    /**
     * VN closes both the voltage group and the AlarmTrigger keys; the accessors after it serve the
     * relay captions and checks.
     */
    static String AlarmTrigger_VOLTAGE_VN_TOO_HIGH() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_VN_TOO_HIGH");
    }

    static String AlarmTrigger_VOLTAGE_VN_TOO_LOW() {
        return NbBundle.getMessage(Bundle.class, "AlarmTrigger.VOLTAGE_VN_TOO_LOW");
    }

    /**
     * Device_Relay reads the plain key Device.Relay.
     */
    static String Device_Relay() {
        return NbBundle.getMessage(Bundle.class, "Device.Relay");
    }

    /**
     * Every underscore is a dot in this key: it reads
     * Device.Relay.Delay.Time.Configuration.Range.Validation.Message, unlike the single dot of the
     * trigger keys.
     */
    static String Device_Relay_Delay_Time_Configuration_Range_Validation_Message() {
        return NbBundle.getMessage(Bundle.class, "Device.Relay.Delay.Time.Configuration.Range.Validation.Message");
    }

    /**
     * The accessor takes no bounds, so any range numbers must be in the resource text itself or be
     * added by the caller.
     */
    static String RelayConfig_PulseWidthOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "RelayConfig.PulseWidthOutOfRange");
    }

    /**
     * Output captions keep the module in the key after the dot: ED1_RELAY_OUTPUT1 and 2, and
     * EI1_RELAY_OUTPUT1 and 2.
     */
    static String RelayOutput_ED1_RELAY_OUTPUT1() {
        return NbBundle.getMessage(Bundle.class, "RelayOutput.ED1_RELAY_OUTPUT1");
    }

    static String RelayOutput_ED1_RELAY_OUTPUT2() {
        return NbBundle.getMessage(Bundle.class, "RelayOutput.ED1_RELAY_OUTPUT2");
    }

    /**
     * The EI1 captions follow the ED1 ones only because of alphabetical order; each module has an
     * OUTPUT1 and an OUTPUT2 key.
     */
    static String RelayOutput_EI1_RELAY_OUTPUT1() {
        return NbBundle.getMessage(Bundle.class, "RelayOutput.EI1_RELAY_OUTPUT1");
    }

    static String RelayOutput_EI1_RELAY_OUTPUT2() {
        return NbBundle.getMessage(Bundle.class, "RelayOutput.EI1_RELAY_OUTPUT2");
    }

    /**
     * Only the static accessors are used; the private constructor stops instances from being
     * created.
     */
    private Bundle() {
    }
}
