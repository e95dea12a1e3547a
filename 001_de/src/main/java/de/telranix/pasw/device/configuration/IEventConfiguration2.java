package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.EventType;

import java.util.Set;

/**
 * Compared with IEventConfiguration, the arguments are (Input, EventType), in that order. Modes
 * are offered per input and type, and each pair has a single limit with no hysteresis value. The
 * pre-event time has its own unit string from getEventPreUnit() and only applies when
 * supportsPre() is true.
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IEventConfiguration2 extends IConfigurationItem {

    /**
     * Event report mode (No/Automatic/User-defined).
     */
    public static final String PROPERTY_EVENT_MODE = "EVENT_MODE";
    /**
     * Limit for the event detect Detection switching threshold for event
     * recording Note: This value determines when a value must exceed (or fall
     * below) the preset nominal value for it to be recorded as an event.
     */
    public static final String PROPERTY_EVENT_LIMIT = "EVENT_LIMIT";
    /**
     * Specification of time before start of event
     */
    public static final String PROPERTY_EVENT_PRE = "EVENT_PRE";

    /**
     * Configuration setting for the specified Event type at the specified
     * input.
     *
     * @param input the specific input
     * @param type the type of Event
     * @return configuration element for the event at this input
     */
    public Element<EventMode> getEventMode(Input input, EventType type);

    /**
     * Configuration setting for the specified Event type Limit at the specified
     * input.
     *
     * @param input the specific input
     * @param type the type of Event
     * @return configuration element for the event Limit at this input
     */
    public Element<Double> getEventLimit(Input input, EventType type);

    /**
     * Return wether a pre time can be configured or not
     *
     * @return
     */
    public boolean supportsPre();

    /**
     * Return the Element YimeSpan describing the Time to be logged before the
     * event
     *
     * @return
     */
    public Element<java.lang.Integer> getEventPre();

    /**
     * get a String that describes the unit of the PreEVent time
     *
     * @return
     */
    public String getEventPreUnit();

    /**
     * Get all possible modes for Event type for this device
     *
     * @param input
     * @param type
     * @return all available modes
     */
    public Set<EventMode> getEventModes(Input input, EventType type);

    /**
     * Get all Event types that are possible for this device
     *
     * @param input
     * @return all event types for this device
     */
    public Set<EventType> getEventTypes(Input input);

    /**
     * Get all Inputs for this device that are possible for Events
     *
     * @return all inputs possible for event configuration
     */
    public Set<Input> getInputs();

    /**
     * EnumType describing the EventConfiguration
     */
    public static enum EventMode {

        /**
         * These constants repeat those of IEventConfiguration.EventMode, but the two enums are
         * distinct types. Converting between them has to go through name() and valueOf(). There is
         * no translation here, so toString() returns the constant name.
         */
        Off,
        Automatic,
        Manual;
    }
}
