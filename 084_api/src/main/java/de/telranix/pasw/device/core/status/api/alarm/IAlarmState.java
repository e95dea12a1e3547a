package de.telranix.pasw.device.core.status.api.alarm;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;
import java.util.function.Supplier;

import org.immutables.value.Value;

/**
 * <p>
 * A device has alarms that have causes (e. g. SerialPort, Network, Cell etc.).
 * These alarms can be in a certain state (e.g. Open, Closed, Unknown etc.).
 * This interface provides information about the state of the alarm,
 * the supplier that helps to generate a user understandable information 
 * and the state-level of the alarm.
 * <p>
 * 
 * @param <T> The type of object that corresponds to the state of an alarm
 */


@Value.Immutable
@TelranixStyle
public interface IAlarmState<T> {
    
    /**
     * @return The state of the alarm. The state can be null and if it is null 
     * then the interface returns an empty optional
     */
    Optional<T> state();

    /**
     * @return The supplier that provides the state in a format that can be displayed to a user
     */
    @Value.Auxiliary
    Supplier<String> supplierForDisplayableState();

    /**
     * @return The current level of the state
     */
    StateLevel stateLevel();

}
