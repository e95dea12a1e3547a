/*
 * Declares a second form of event configuration in which each input and event type pair has a mode
 * element, a Double limit element and its own set of allowed modes, plus a shared pre element with
 * a unit string. Every per-pair getter takes the input first and the event type second.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Set;

public interface IEventConfiguration2 extends IConfigurationItem {

    static final String PROPERTY_EVENT_MODE = "EVENT_MODE";
    static final String PROPERTY_EVENT_LIMIT = "EVENT_LIMIT";
    static final String PROPERTY_EVENT_PRE = "EVENT_PRE";

    @IgnoreForElementExtractor
    public Element<EventMode> getEventMode(Input inp, EventType et);

    @IgnoreForElementExtractor
    public Element<Double> getEventLimit(Input inp, EventType et);

    public boolean supportsPre();

    public Element<Integer> getEventPre();
    public String getEventPreUnit();

    /**
     * Allowed modes are resolved per input and event type here, whereas IEventConfiguration offers
     * one mode set for all events.
     */
    @IgnoreForElementExtractor
    public Set<EventMode> getEventModes(Input input, EventType type);

    @IgnoreForElementExtractor
    public Set<EventType> getEventTypes(Input input);

    public Set<Input> getInputs();

}
