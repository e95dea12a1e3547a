package de.telranix.pasw.device.deviceanalytics.registervalues.definitions;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Contract that RegisterValueEvaluated implements: the decoded values of a register definition, or
 * the Modbus exception code its read ended with.
 */
@Value.Immutable
@TelranixStyle
public interface IRegisterValueEvaluated {

    IRegisterValueDefinition definition();

    Optional<Object> values();

    Optional<Integer> exceptionCode();

    /**
     * True whenever an exception code is present.
     */
    default boolean hasModbusException() {
        return exceptionCode().isPresent();
    }
}
