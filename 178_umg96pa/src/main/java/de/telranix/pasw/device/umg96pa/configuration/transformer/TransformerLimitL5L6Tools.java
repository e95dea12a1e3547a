/*
 * Supplies defaults, allowed ranges and units for the L5 and L6 transformer ratios, chosen by
 * measurement mode: AC, RCM 20 mA or DC power 20 mA. Callers look up the limits for a mode and
 * then pass them to validateNumericRange. That method records the outcome on the configuration
 * element, either as a failure flag with a message or by clearing the failure. In the non-AC modes
 * the secondary value is pinned to 0.02 by a narrow band around it, not by exact equality.
 */
package de.telranix.pasw.device.umg96pa.configuration.transformer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;
import java.util.function.Supplier;

public class TransformerLimitL5L6Tools {
    private static final int CTPRIM_LOWERLIMIT_AC = 1;
    private static final int CTPRIM_UPPERLIMIT_AC = 10000;
    private static final double CTPRIM_LOWERLIMIT_RCM_20MA = 0.001;
    private static final int CTPRIM_UPPERLIMIT_RCM_20MA = 21;
    private static final double CTPRIM_LOWERLIMIT_DCPOWER_20MA = 1;
    private static final int CTPRIM_UPPERLIMIT_DCPOWER_20MA = 10000;
    private static final double CTPRIM_DEFAULT_L5L6 = 700.;

    private static final double CTSEC_DEFAULT_L5L6 = 1.;
    private static final double CTSEC_LOWERLIMIT_L56_MEASMODE_AC = 1.;
    private static final double CTSEC_UPPERLIMIT_L56_MEASMODE_AC = 5.;
    private static final double CTSEC_FIXED_L56_MEASMODE_NON_AC = 0.02;

    private static final int VTPRIM_LOWERLIMIT = 1;
    private static final int VTPRIM_UPPERLIMIT = 10000;
    private static final double VTPRIM_DEFAULT_L6 = 700.;

    private static final double VTSEC_DEFAULT_L6 = 0.02;

    private static final double TOLERANCE = 0.00001;

    public static double getCTSecFixedForMeasModeNonAC() {
        return CTSEC_FIXED_L56_MEASMODE_NON_AC;
    }

    public static double getCTPrimDefault() {
        return CTPRIM_DEFAULT_L5L6;
    }

    public static double getCTSecDefault() {
        return CTSEC_DEFAULT_L5L6;
    }

    /**
     * Compares with equals against the AC mode's IMeasMode, so any other mode gets the fixed 0.02
     * secondary instead of 1.
     */
    public static double getCTSecDefaultForMode(IMeasMode measMode) {
        return (MeasMode.MODE_AC.getIMeasMode().equals(measMode)) ? CTSEC_DEFAULT_L5L6 : CTSEC_FIXED_L56_MEASMODE_NON_AC;
    }

    public static double getVTPrimDefaultL6() {
        return VTPRIM_DEFAULT_L6;
    }

    public static double getVTSecDefaultL6() {
        return VTSEC_DEFAULT_L6;
    }

    /**
     * Checks AC, then RCM 20 mA, then DC power 20 mA. A mode that matches none gives 0 here and
     * Integer.MAX_VALUE as the upper limit, so in that case only negative values fall outside the
     * range.
     */
    public static double getCtPrimLowerLimit(IMeasMode measMode) {
        if (MeasModeHelper.isMeasModeAC(measMode)) {
            return CTPRIM_LOWERLIMIT_AC;
        } else if (MeasModeHelper.isMeasModeRCM20mA(measMode)) {
            return CTPRIM_LOWERLIMIT_RCM_20MA;
        } else if (MeasModeHelper.isMeasModeDCPower20mA(measMode)) {
            return CTPRIM_LOWERLIMIT_DCPOWER_20MA;
        } else {
            return 0;
        }
    }

    public static int getCtPrimUpperLimit(IMeasMode measMode) {
        if (MeasModeHelper.isMeasModeAC(measMode)) {
            return CTPRIM_UPPERLIMIT_AC;
        } else if (MeasModeHelper.isMeasModeRCM20mA(measMode)) {
            return CTPRIM_UPPERLIMIT_RCM_20MA;
        } else if (MeasModeHelper.isMeasModeDCPower20mA(measMode)) {
            return CTPRIM_UPPERLIMIT_DCPOWER_20MA;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * For non-AC modes the band 0.01999 to 0.02001 admits only the fixed 0.02 secondary, with some
     * room for floating-point error.
     */
    public static double getCtSecLowerLimit(IMeasMode measMode) {
        return (MeasModeHelper.isMeasModeAC(measMode)) ? CTSEC_LOWERLIMIT_L56_MEASMODE_AC : 0.01999;
    }

    public static double getCtSecUpperLimit(IMeasMode measMode) {
        return (MeasModeHelper.isMeasModeAC(measMode)) ? CTSEC_UPPERLIMIT_L56_MEASMODE_AC : 0.02001;
    }

    public static int getVTPrimLowerLimit() {
        return VTPRIM_LOWERLIMIT;
    }

    public static int getVTPrimUpperLimit() {
        return VTPRIM_UPPERLIMIT;
    }

    /**
     * The voltage secondary is fixed at 0.02 as well, enforced by an even narrower band of plus or
     * minus 1e-7.
     */
    public static Double getVTSecLowerLimit() {
        return 0.0199999;
    }

    public static Double getVTSecUpperLimit() {
        return 0.0200001;
    }

    public static String getVTPrimaryUnit() {
        return "V";
    }

    public static String getVTSecondaryUnit() {
        return "mA";
    }

    /**
     * The primary unit is blank for AC and for unrecognised modes, and A for both 20 mA modes.
     */
    public static String getCTPrimaryUnit(IMeasMode measMode) {
        return getCTUnit(measMode, () -> "", () -> "A", () -> "");
    }

    public static String getCTSecondaryUnit(IMeasMode measMode) {
        return getCTUnit(measMode, () -> "", () -> "mA", () -> "");
    }

    /**
     * Only the supplier of the branch taken is evaluated. RCM and DC power share the non-AC
     * supplier.
     */
    public static String getCTUnit(IMeasMode measMode, Supplier<String> forModeAC, Supplier<String> forModeNoneAC, Supplier<String> defaultValue) {
        if (MeasModeHelper.isMeasModeAC(measMode)) {
            return forModeAC.get();
        } else if (MeasModeHelper.isMeasModeRCM20mA(measMode) || MeasModeHelper.isMeasModeDCPower20mA(measMode)) {
            return forModeNoneAC.get();
        } else {
            return defaultValue.get();
        }
    }

    /**
     * A null element, a null single value or a null inner value all turn into an empty Optional,
     * which is reported as no value specified.
     */
    public static void validateNumericRange(Element<ISingleValue> ele, double lowerlimit, double upperlimit, boolean mustBeInteger, String unit) {
        Optional<Double> valueOpt = Optional.ofNullable(ele).map(Element::getValue).map(ISingleValue::getValue);
        validateNumEle(valueOpt, lowerlimit, upperlimit, mustBeInteger, ele, unit);
    }

    private static <T> void validateNumEle(Optional<Double> valueOpt, double lowerlimit, double upperlimit, boolean mustBeInteger, Element<T> ele, String unit) {
        boolean isValuePresent = valueOpt.isPresent();
        // A missing value also counts as out of range and as non-integer, but the if chain below
        // reports the missing value first.
        boolean isValueInValidRange = valueOpt.map((value) -> value >= lowerlimit && value <= upperlimit).orElse(false);
        // The integer check allows a small tolerance. For 3.000001 the gap to the rounded value 3
        // is 1e-6, which is below 1e-5, so it passes. For 3.0001 the gap is 1e-4, so it fails.
        boolean isConformWithStepSize = !mustBeInteger || valueOpt.map((value) -> Math.abs(value - Math.round(value)) < TOLERANCE).orElse(false);

        // When the element is null the checks still run, but nothing is reported anywhere.
        if (ele != null) {
            if (!isValuePresent) {
                String errtext = Bundle.Configuration_NoValueSpecified();
                ele.setFailure(true, errtext);
            } else if (!isValueInValidRange) {
                String errRes = Bundle.Configuration_ValueOutOfRange();
                // The unit argument appears twice in the pattern, and %f prints six decimals. For
                // example, limits 1 and 10000 with unit V append "(1.000000 V...10000.000000 V)"
                // to the message, with the decimal separator depending on the default locale.
                String errtext = String.format("%1$s (%2$f %4$s...%3$f %4$s)", errRes, lowerlimit, upperlimit, unit);
                ele.setFailure(true, errtext);
            } else if (!isConformWithStepSize) {
                ele.setFailure(true, Bundle.Configuration_ValueMustBeInteger());
            } else {
                ele.resetFailure();
            }
        }
    }
}
