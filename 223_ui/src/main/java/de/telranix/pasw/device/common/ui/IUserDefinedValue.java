package de.telranix.pasw.device.common.ui;

import de.telranix.pasw.value.core.common.CalcModeEnum;

import java.util.UUID;

import org.immutables.value.Value;

/**
 * A user-defined value of a device: its uuid, name, unit and calculation mode. The immutable
 * implementation is {@link UserDefinedValue}.
 */
@Value.Style(typeImmutable = "*", typeAbstract = "I*")
@Value.Immutable
public interface IUserDefinedValue {

    /**
     * A new value gets a random uuid unless one is given.
     */
    @Value.Default
    default String uuid() {
        return UUID.randomUUID().toString();
    }

    String name();

    String unit();

    CalcModeEnum calcMode();

    /**
     * A value without a name is not yet defined.
     */
    default boolean isValid() {
        return !name().isEmpty();
    }

    /**
     * Name and unit as shown to the user, e.g. "Heat [kWh]"; without a unit only the name.
     */
    default String displayNameUnit() {
        return unit().isEmpty() ? name() : String.format("%s [%s]", name(), unit());
    }
}
