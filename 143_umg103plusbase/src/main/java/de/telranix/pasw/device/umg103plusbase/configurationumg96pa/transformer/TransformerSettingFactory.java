package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;

/**
 * Factory for CT/VT settings of devices..
 *
 * This factory is intended to provide the single values of VT/CT settings for current/voltage transformer in context of UMG96PA and UMG103/UMG104.
 *
 */
public final class TransformerSettingFactory {

	private TransformerSettingFactory() {
	}

	/**
	 * Create voltage primary default single value for given setting.
	 *
	 * @param setting setting IVT
	 * @return single value of voltage primary side (L6) with given voltage value, empty voltage types and limit IAS as unique
	 */
	public static ISingleValue createVoltagePrimaryDefSV(IType setting) {
		// The default L6 VT primary of 700 is wrapped as a voltage single value for the input's
		// type.
		return SingleValueFactory.createVoltageSV(Double.valueOf(TransformerLimitL5L6Tools.getVTPrimDefaultL6()), transformToInput(setting));
	}

	/**
	 * Create current single value for CT calculation setting for given input. The type belongs to,is determined from the given IType tag.
	 *
	 * @param setting setting IType
	 * @param value double value for TR (transformation ration)
	 * @return single value of CT calculation setting with given voltage value, empty voltage types and limit IAS as unique
	 */
	public static ISingleValue createCurrentSV(IType setting, Double value) {
		return SingleValueFactory.createCurrentSV(value, transformToInput(setting));
	}

	/**
	 * Create voltage single value for TR (Transformation Ratio) setting for given input. The type belongs to,is determined from the given IType tag.
	 *
	 * @param setting setting IType
	 * @param value double value for TR (transformation ration)
	 * @return single value of TR setting with given voltage value, empty voltage types and limit IAS as unique
	 */
	public static ISingleValue createVoltageSV(IType setting, Double value) {
		return SingleValueFactory.createVoltageSV(value, transformToInput(setting));

	}

	/**
	 * Maps the IType tag to the Types value used by SingleValueFactory.
	 */
	private static Types transformToInput(IType setting) {
		return InputHelper.mapITypeToTypes(setting);
	}

	/**
	 * Create empty voltage type single value for given setting and current value without measure information. This is used for L5, L6 settings
	 * currently..this way the voltage types are switched properly depending on mode etc
	 *
	 * @param setting IType of current transformer
	 * @param value double value
	 * @return ISingleValue for empty voltage type (with given value)
	 */
	public static ISingleValue createEmptyVTypeSV(IType setting, Double value) {
		return SingleValueFactory.createUnknownVTypeSV(value, transformToInput(setting));
	}

	/**
	 * Create Voltage Secondary single value for the given setting, which represent CT value in mA.
	 *
	 * @param setting IVT setting/input
	 * @return single value of voltage secondary with given current (in mA) and unique limit(input)
	 */
	public static ISingleValue createVoltageSecondaryDefSV(IType setting) {
		// The VT secondary default 0.020 is created as a current single value, not a voltage one.
		return SingleValueFactory.createCurrentSV(Double.valueOf(TransformerLimitL5L6Tools.getVTSecDefaultL6()), transformToInput(setting));
	}

	/**
	 * Factory method for creation of the CT default single value for current primary side. The default value or zero depends on the given IMeasMode.
	 * (Ignores voltage and signal ranges since values are the same within these types. )
	 *
	 * @param measMode Mode of measurement
	 * @param setting setting IType
	 * @param oldSingleValue old single value needed for keeping old value
	 * @return single value for current primary
	 */
	public static ISingleValue createCurrPrimSV(IMeasMode measMode, ISingleValue oldSingleValue, IType setting, Double defaultValue) {
		// Find out old value, default value if empty
		Double newValue = Optional.ofNullable(oldSingleValue).map(ISingleValue::getValue).orElse(defaultValue);

		// The old number survives a mode switch and only the value type changes. AC uses an
		// unknown voltage type, while RCM and DC power use a current value. An old single value
		// holding null also falls back to the default.
		if (MeasModeHelper.isMeasModeAC(measMode)) {
			return TransformerSettingFactory.createEmptyVTypeSV(setting, newValue);
		}
		if (MeasModeHelper.isMeasModeRCM20mA(measMode) || MeasModeHelper.isMeasModeDCPower20mA(measMode)) {
			return TransformerSettingFactory.createCurrentSV(setting, newValue);
		}
		// Returns oldSingleValue unchanged, which is null when the overload without an old value
		// is used.
		return oldSingleValue; // should not be reached with new measmodes added in former times
	}

	/**
	 * Factory method for creation of the CT default single value for current primary side. The default value or zero depends on the given IMeasMode.
	 * (Ignores voltage and signal ranges since values are the same within these types.)
	 *
	 * @param measMode Mode of measurement
	 * @param setting setting IType
	 * @return single value for current primary
	 */
	public static ISingleValue createCurrPrimSV(IMeasMode measMode, IType setting, Double value) {
		// With no old value, the given value is always used.
		return createCurrPrimSV(measMode, null, setting, value);
	}

	/**
	 * Factory method for creation of the CT default single value for current secondary side. The default value or zero depends on the given IMeasMode.
	 * (Ignores voltage and signal ranges since values are the same within these types. )
	 *
	 * @param measMode Mode of measurement
	 * @param oldSingleValue old single value needed for keeping old value
	 * @param setting setting IType
	 * @param defaultValue default value (required for RCM / DC power mode)
	 * @return single value for current secondary
	 */
	public static ISingleValue createCurrSecSV(IMeasMode measMode, ISingleValue oldSingleValue, IType setting, Double defaultValue) {
		// There is no default here, so a missing old value stays null until the AC branch replaces
		// it.
		Double oldValue = Optional.ofNullable(oldSingleValue).map(ISingleValue::getValue).orElse(null);

		if (MeasModeHelper.isMeasModeAC(measMode)) {
			// Returning to AC from a non-AC mode resets a missing or 0.020 secondary to 1. Any
			// other value is kept, so 5 stays 5 and 0.020 becomes 1.
			Double newValue = isNullOr20mA(oldValue) ? TransformerLimitL5L6Tools.getCTSecDefault() : oldValue.doubleValue();
			return TransformerSettingFactory.createEmptyVTypeSV(setting, newValue);
		}
		if (MeasModeHelper.isMeasModeRCM20mA(measMode) || MeasModeHelper.isMeasModeDCPower20mA(measMode)) {
			// Non-AC modes always get their fixed secondary, and the old value is discarded.
			return TransformerSettingFactory.createCurrentSV(setting, TransformerLimitL5L6Tools.getCTSecDefaultForMode(measMode));
		}
		return oldSingleValue; // should not be reached with new measmodes added in former times
	}

	/**
	 * True for null or for any value within 1.0E-5 of 0.020, such as 0.02000001.
	 */
	private static boolean isNullOr20mA(Double value) {
		double ctSecFixedForMeasModeNonAC = TransformerLimitL5L6Tools.getCTSecFixedForMeasModeNonAC();

		return Optional.ofNullable(value).map(val -> Math.abs(val - ctSecFixedForMeasModeNonAC) < 1.0E-5).orElse(true);
	}

	/**
	 * Factory method for creation of the CT default single value for current secondary side. The default value or zero depends on the given IMeasMode.
	 * (Ignores voltage and signal ranges since values are the same within these types.)
	 *
	 * @param measMode Mode of measurement
	 * @param setting setting IType
	 * @param value value
	 * @return single value for current secondary
	 */
	public static ISingleValue createCurrSecSV(IMeasMode measMode, IType setting, Double value) {
		// With no old value, AC yields 1 and RCM and DC power yield their fixed secondary.
		return createCurrSecSV(measMode, null, setting, value);

	}

}
