/*
 * Lists device-independent analysis placeholders, namely crest factor, THD and 64 harmonics, and
 * converts each into a concrete Values constant for current or voltage. Crest factor and THD are
 * mapped explicitly. Harmonics are mapped by ordinal offsets, so Values must declare its current
 * and voltage harmonics consecutively, in the same order as HARMONICS_00 to HARMONICS_63.
 */
package de.telranix.pasw.device.umg20cm.valuemapsanalysis;

import de.telranix.pasw.device.umg20cm.commons.EInputSourceType;
import de.telranix.pasw.value.core.legacy.api.Values;

public enum AnalysisValues {
    CRESTFACTOR,
    THD,
    HARMONICS_00,
    HARMONICS_01,
    HARMONICS_02,
    HARMONICS_03,
    HARMONICS_04,
    HARMONICS_05,
    HARMONICS_06,
    HARMONICS_07,
    HARMONICS_08,
    HARMONICS_09,
    HARMONICS_10,
    HARMONICS_11,
    HARMONICS_12,
    HARMONICS_13,
    HARMONICS_14,
    HARMONICS_15,
    HARMONICS_16,
    HARMONICS_17,
    HARMONICS_18,
    HARMONICS_19,
    HARMONICS_20,
    HARMONICS_21,
    HARMONICS_22,
    HARMONICS_23,
    HARMONICS_24,
    HARMONICS_25,
    HARMONICS_26,
    HARMONICS_27,
    HARMONICS_28,
    HARMONICS_29,
    HARMONICS_30,
    HARMONICS_31,
    HARMONICS_32,
    HARMONICS_33,
    HARMONICS_34,
    HARMONICS_35,
    HARMONICS_36,
    HARMONICS_37,
    HARMONICS_38,
    HARMONICS_39,
    HARMONICS_40,
    HARMONICS_41,
    HARMONICS_42,
    HARMONICS_43,
    HARMONICS_44,
    HARMONICS_45,
    HARMONICS_46,
    HARMONICS_47,
    HARMONICS_48,
    HARMONICS_49,
    HARMONICS_50,
    HARMONICS_51,
    HARMONICS_52,
    HARMONICS_53,
    HARMONICS_54,
    HARMONICS_55,
    HARMONICS_56,
    HARMONICS_57,
    HARMONICS_58,
    HARMONICS_59,
    HARMONICS_60,
    HARMONICS_61,
    HARMONICS_62,
    HARMONICS_63;

    private Values getCurrValue() {
        Values result;
        switch (this) {
            case CRESTFACTOR:
                result = Values.I_CrestFactor;
                break;
            case THD:
                result = Values.TotalHarmonicDisturbation_I;
                break;
            default:
                // Example: HARMONICS_05 has ordinal 7 and HARMONICS_00 has ordinal 2, so the index
                // is the ordinal of Harmonic_I_rel_0 plus 5. Reordering either enum shifts this
                // mapping.
                int index = Values.Harmonic_I_rel_0.ordinal() + ordinal() - HARMONICS_00.ordinal();
                result = Values.values()[index];
                break;
        }
        return result;
    }

    private Values getVoltValue() {
        Values result;
        switch (this) {
            case CRESTFACTOR:
                result = Values.U_CrestFactor;
                break;
            case THD:
                result = Values.TotalHarmonicDisturbation_U;
                break;
            default:
                // Same offset as for current, starting from Harmonic_U_rel_0.
                int index = Values.Harmonic_U_rel_0.ordinal() + ordinal() - HARMONICS_00.ordinal();
                result = Values.values()[index];
                break;
        }
        return result;
    }

    /**
     * Any source type other than CURRENT or VOLTAGE returns null, and a null argument throws
     * NullPointerException from the switch.
     */
    public Values convert2Value(final EInputSourceType analysisType) {
        Values result;
        switch (analysisType) {
            case CURRENT:
                result = getCurrValue();
                break;
            case VOLTAGE:
                result = getVoltValue();
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
}
