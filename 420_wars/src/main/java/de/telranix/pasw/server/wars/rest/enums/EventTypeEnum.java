package de.telranix.pasw.server.wars.rest.enums;

import de.telranix.pasw.value.core.measure.api.EventType;

/**
 * An event type of the repeatable query parameter "type" ({@link EventType}), e.g.
 * ?type=VoltageUnder&amp;type=VoltageOutage.
 */
public class EventTypeEnum extends EnumJaxbFix<EventType> {

    public EventTypeEnum(EventType content) {
        super(content);
    }

    /**
     * Called by JAX-RS for each query parameter value; an unknown name throws
     * IllegalArgumentException.
     */
    public static EventTypeEnum valueOf(String s) {
        return new EventTypeEnum(EventType.valueOf(s));
    }
}
