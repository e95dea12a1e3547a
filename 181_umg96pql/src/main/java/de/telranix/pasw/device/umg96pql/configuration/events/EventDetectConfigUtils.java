/*
 * Supplies the fixed input, Input.Overall, that the event detection configuration uses; the class
 * holds no state and cannot be instantiated.
 */
package de.telranix.pasw.device.umg96pql.configuration.events;

import de.telranix.pasw.value.core.legacy.api.Input;

public final class EventDetectConfigUtils {

    private EventDetectConfigUtils() {
    }

    private static final Input EVENT_CONFIG_INPUT = Input.Overall;

    public static Input getInputForEventConfig() {
        return EVENT_CONFIG_INPUT;
    }
}
