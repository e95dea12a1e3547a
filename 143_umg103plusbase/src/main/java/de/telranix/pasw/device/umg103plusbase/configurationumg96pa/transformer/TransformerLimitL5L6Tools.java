package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Tool class with limits for the overall setting for current/voltage transformer in context of UMG96PA.
 *
 */
public final class TransformerLimitL5L6Tools {

	/**
	 * CT primary ranges per measuring mode. getCtPrimLowerLimit and getCtPrimUpperLimit pick one
	 * pair.
	 */
	private static final int CTPRIM_LOWERLIMIT_AC = 1;
	private static final int CTPRIM_UPPERLIMIT_AC = 10_000;
	private static final double CTPRIM_LOWERLIMIT_RCM_20MA = 0.001;
	private static final int CTPRIM_UPPERLIMIT_RCM_20MA = 21;
	private static final double CTPRIM_LOWERLIMIT_DCPOWER_20MA = 1;
	private static final int CTPRIM_UPPERLIMIT_DCPOWER_20MA = 21_000;
	private static final double CTPRIM_DEFAULT_L5L6 = 700;
	private static final double CTSEC_DEFAULT_L5L6 = 1;
	private static final double CTSEC_LOWERLIMIT_L56_MEASMODE_AC = 1.0;
	private static final double CTSEC_UPPERLIMIT_L56_MEASMODE_AC = 5.0;
	/**
	 * Non-AC modes use this fixed secondary. The secondary limits widen it by TOLERANCE, so the
	 * validation accepts it despite floating-point error.
	 */
	private static final double CTSEC_FIXED_L56_MEASMODE_NON_AC = 0.020;
	private static final int VTPRIM_LOWERLIMIT = 1;
	private static final int VTPRIM_UPPERLIMIT = 21_000;
	private static final double VTPRIM_DEFAULT_L6 = 700;
	private static final double VTSEC_DEFAULT_L6 = 0.020;
	/**
	 * Tolerance for floating-point comparisons. It is used for the fixed-secondary bounds and for
	 * the integer check in validateNumEle.
	 */
	private static final double TOLERANCE = 1.0E-5;

	private TransformerLimitL5L6Tools() {
	}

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
	 * Only MODE_AC gets the default of 1. Every other mode, including an unknown one, gets the
	 * fixed 0.020.
	 */
	public static double getCTSecDefaultForMode(IMeasMode measMode) {
		return MeasMode.MODE_AC.getIMeasMode().equals(measMode) ? CTSEC_DEFAULT_L5L6 : CTSEC_FIXED_L56_MEASMODE_NON_AC;
	}

	public static double getVTPrimDefaultL6() {
		return VTPRIM_DEFAULT_L6;
	}

	public static double getVTSecDefaultL6() {
		return VTSEC_DEFAULT_L6;
	}

	/**
	 * @param measMode CT mode of measurement, see IMeasMode
	 * @return lower limit for CT primary
	 */
	public static double getCtPrimLowerLimit(IMeasMode measMode) {
		if (MeasModeHelper.isMeasModeAC(measMode)) {
			return CTPRIM_LOWERLIMIT_AC;
		}
		if (MeasModeHelper.isMeasModeRCM20mA(measMode)) {
			return CTPRIM_LOWERLIMIT_RCM_20MA;
		}
		if (MeasModeHelper.isMeasModeDCPower20mA(measMode)) {
			return CTPRIM_LOWERLIMIT_DCPOWER_20MA;
		}
		// For an unknown mode the lower bound is 0, so any non-negative value passes it.
		return 0; // Should not happen
	}

	/**
	 * @param measMode CT mode of measurement, see IMeasMode
	 * @return upper Limit for CT primary
	 */
	public static int getCtPrimUpperLimit(IMeasMode measMode) {
		if (MeasModeHelper.isMeasModeAC(measMode)) {
			return CTPRIM_UPPERLIMIT_AC;
		}
		if (MeasModeHelper.isMeasModeRCM20mA(measMode)) {
			return CTPRIM_UPPERLIMIT_RCM_20MA;
		}
		if (MeasModeHelper.isMeasModeDCPower20mA(measMode)) {
			return CTPRIM_UPPERLIMIT_DCPOWER_20MA;
		}
		return Integer.MAX_VALUE; // Should not happen -> do not trigger the limit in this case, an upper limit has to
								  // be determined
	}

	/**
	 * @param measMode CT mode of measurement, see IMeasMode
	 * @return lower limit for CT secondary
	 */
	public static double getCtSecLowerLimit(IMeasMode measMode) {
		// Non-AC gives the band 0.01999..0.02001 around the fixed 0.020, so effectively only that
		// value is valid.
		return MeasModeHelper.isMeasModeAC(measMode) ? CTSEC_LOWERLIMIT_L56_MEASMODE_AC : CTSEC_FIXED_L56_MEASMODE_NON_AC - TOLERANCE;
	}

	/**
	 * @param measMode CT mode of measurement, see IMeasMode
	 * @return upper limit for CT secondary
	 */
	public static double getCtSecUpperLimit(IMeasMode measMode) {
		return MeasModeHelper.isMeasModeAC(measMode) ? CTSEC_UPPERLIMIT_L56_MEASMODE_AC : CTSEC_FIXED_L56_MEASMODE_NON_AC + TOLERANCE;
	}

	public static int getVTPrimLowerLimit() {
		return VTPRIM_LOWERLIMIT;
	}

	public static int getVTPrimUpperLimit() {
		return VTPRIM_UPPERLIMIT;
	}

	/**
	 * This band and the upper one admit only the 0.020 secondary, with a margin of 1.0E-7 either
	 * side.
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
	 * AC and unknown modes have no unit. In RCM the primary is in mA, in DC power it is in A.
	 */
	public static String getCTPrimaryUnit(IMeasMode measMode) {
		return getCTUnit(measMode, () -> "", () -> "mA", () -> "A", () -> "");
	}

	public static String getCTSecondaryUnit(IMeasMode measMode) {
		return getCTUnit(measMode, () -> "", () -> "mA", () -> "mA", () -> "");
	}

	/**
	 * Specification of CT unit depending on the measMode
	 *
	 * @param measMode Mode of measurement
	 * @param forModeAC value in mode AC
	 * @param forModeRCMNoneAC value in mode RCM (_AC, _DC, _AC.DC)
	 * @param forModeDCPower value in mode DCPower
	 * @param defaultValue other value as previous mentioned
	 * @return value depending on the mode
	 */
	public static String getCTUnit(IMeasMode measMode, Supplier<String> forModeAC, Supplier<String> forModeRCMNoneAC, Supplier<String> forModeDCPower,
			Supplier<String> defaultValue) {
		// AC is checked first, then RCM, then DC power. Only the supplier of the matching branch
		// is evaluated.
		if (MeasModeHelper.isMeasModeAC(measMode)) {
			return forModeAC.get();
		}
		if (MeasModeHelper.isMeasModeRCM20mA(measMode)) {
			return forModeRCMNoneAC.get();
		}
		if (MeasModeHelper.isMeasModeDCPower20mA(measMode)) {
			return forModeDCPower.get();
		}
		return defaultValue.get();
	}

	/**
	 * Validation, if the value type of the given transformer setting suit the given range.
	 *
	 * @param ele transformer setting of L5,L6
	 * @param lowerlimit inclusive minimum limit
	 * @param upperlimit inclusive maximum limit
	 * @param mustBeInteger true if the value must be an integer; false if not
	 * @param limitStringSupplier limit string supplier
	 *
	 */
	public static void validateNumericRange(Element<ISingleValue> ele, double lowerlimit, double upperlimit, boolean mustBeInteger,
			LimitStringSupplier limitStringSupplier) {
		// A null element, a null element value or a null single value all become an empty
		// Optional, which is reported as a missing value.
		Optional<Double> valueOpt = Optional.ofNullable(ele).map(Element::getValue).map(ISingleValue::getValue);

		validateNumEle(valueOpt, lowerlimit, upperlimit, mustBeInteger, ele, limitStringSupplier);
	}

	private static <T> void validateNumEle(Optional<Double> valueOpt, double lowerlimit, double upperlimit, boolean mustBeInteger, Element<T> ele,
			LimitStringSupplier limitStringSupplier) {
		// All three checks are computed up front. With an empty value, the range and step checks
		// are both false, but only the missing-value message is set.
		boolean isValuePresent = valueOpt.isPresent();
		boolean isValueInValidRange = valueOpt.map(value -> value >= lowerlimit && value <= upperlimit).orElse(false);
		// The value passes if its distance to the nearest integer is below 1.0E-5: 3.000001
		// passes, 3.0001 fails.
		boolean isConformWithStepSize = !mustBeInteger || valueOpt.map(value -> Math.abs(value - Math.round(value)) < TOLERANCE).orElse(false);
		// A null element has nowhere to record a failure, so nothing is set.
		if (ele != null) {
			// Priority is missing value, then range, then integer step. Only the first failing
			// rule sets its message.
			if (!isValuePresent) {
				String errtext = Bundle.Configuration_NoValueSpecified();
				ele.setFailure(true, errtext);
			} else if (!isValueInValidRange) {
				String errRes = Bundle.Configuration_ValueOutOfRange();
				// For example, in AC with unit "A" the message is the out-of-range text followed
				// by "(1 A...10000 A)".
				String errtext = String.format("%1$s (%2$s...%3$s)", errRes, limitStringSupplier.getLimitStringForFailMsg(lowerlimit), limitStringSupplier.getLimitStringForFailMsg(upperlimit));
				ele.setFailure(true, errtext);
			} else if (!isConformWithStepSize) {
				ele.setFailure(true, Bundle.Configuration_ValueMustBeInteger());
			} else { // valid
				ele.resetFailure();
			}
		}
	}

}
