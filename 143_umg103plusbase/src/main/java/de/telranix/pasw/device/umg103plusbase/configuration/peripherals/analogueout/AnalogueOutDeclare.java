package de.telranix.pasw.device.umg103plusbase.configuration.peripherals.analogueout;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

/**
 * Collection of values used within the analog output related code.
 */
public final class AnalogueOutDeclare {

	/**
	 * Constant static {@link ValueType} describing values or value type which are
	 * unknown.
	 */
	private static final ValueType VALUETYPE_UNKNOWN = ValueType.valueOf(Values.Unknown, Types.Overall);

	/**
	 * Hide the constructor of a utility class.
	 */
	private AnalogueOutDeclare() {
		// hide utility class constructor
	}

	/**
	 * Gets the {@link ValueType} typically associated with unknown values or
	 * settings.
	 *
	 * @return {@link #VALUETYPE_UNKNOWN}
	 */
	public static ValueType getValueTypeUnknown() {
		// Always the same shared instance, so callers compare it with equals.
		return VALUETYPE_UNKNOWN;
	}

	/**
	 * Checks for {@link IAnalogueOutputSettings} if a non-unknown {@link ValueType}
	 * is set in analog measurement value settings.
	 *
	 * @param analogueOut
	 *            to use for check
	 * @return <code>true</code> if the current analogue output settings have a
	 *         specific non-unknown value type set
	 */
	public static boolean isVTypeSetAndKnown(IAnalogueOutputSettings analogueOut) {
		// False when the element holds null or holds the unknown value type. analogueOut and its
		// value type element must not be null, or a NullPointerException is thrown.
		return Optional.ofNullable(analogueOut.getValueType().getValue()).filter(vType -> !VALUETYPE_UNKNOWN.equals(vType)).isPresent();
	}
}
