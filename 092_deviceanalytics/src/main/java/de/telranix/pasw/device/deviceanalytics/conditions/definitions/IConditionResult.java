/*
 * Declares a condition's boolean outcome and an optional exception code.
 */
package de.telranix.pasw.device.deviceanalytics.conditions.definitions;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IConditionResult {

    boolean result();

    /**
     * True exactly when exceptionCode() holds a value, whatever the boolean result is.
     */
    default boolean hasModbusException() {
	return exceptionCode().isPresent();
    }

    Optional<Integer> exceptionCode();
}
