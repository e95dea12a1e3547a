package de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;

import org.immutables.value.Value;

/**
 * Immutable view interface to define event states for values.
 *
 */
@Value.Immutable
@TelranixStyle
public interface IEventIdentifier {

    /**
     * @return the value this instance associates with an event
     */
    Values value();

    /**
     * @return the event this instance associates
     */
    EventType eventType();

    /**
     * @return the input this instance associates with if there is more than one input, otherwise the default input
     */
    Input input();

}
