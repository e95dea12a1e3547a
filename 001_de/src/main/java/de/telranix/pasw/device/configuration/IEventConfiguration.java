package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.EventType;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Event settings keyed by EventType and Input, passed in that order. IEventConfiguration2 takes
 * them reversed. Valid inputs come from getInputs(), and valid types for an input come from
 * getEventTypes(input). Unlike the per-pair settings, getEventPre() is one value for the whole
 * device and only applies when supportsPre() is true. The detection resolution is read-only, not
 * an Element. The nested EventMode is a different type from IEventConfiguration2.EventMode and
 * cannot be assigned to it.
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IEventConfiguration extends IConfigurationItem{

    /**
     * Event report mode (No/Automatic/User-defined).
     */
    public static final String PROPERTY_EVENT_MODE = "EVENT_MODE";
    /**
     * Switching threshold for event recording Note: This value determines when
     * a value must exceed (or fall below) the preset nominal value for it to be
     * recorded as an event.  
     */
    public static final String PROPERTY_EVENT_PERCENT = "EVENT_PERCENT";
    /**
     * Hysteresis for the end of the event A return value within this hysteresis
     * range shall no longer be considered as an event. It prevents events from
     * frequently restarting during "continual monitoring".  
     */
    public static final String PROPERTY_EVENT_HYSTPERCENT = "EVENT_HYSTPERCENT";
    /**
     * Specification of time before start of event
     */
    public static final String PROPERTY_EVENT_PRE = "EVENT_PRE";

    /**
     * Configuration setting for the specified Event type at the specified
     * input.
     *
     * @param type the type of Event
     * @param input the specific input
     * @return configuration element for the event at this input
     */
    public Element<EventMode> getEventMode(EventType type, Input input);

    /**
     * Configuration setting for the Limit, at which the event of the type at
     * the specified input occurss.
     *
     * @param type type of Event
     * @param input specific input
     * @return configuration element for the Limit
     */
    public DoubleElement getEventPercent(EventType type, Input input);

    /**
     * Configuration setting for the Hysteresis border, at which the event of the type at
     * the specified input occurss.
     *
     * @param type type of Event
     * @param input specific input
     * @return configuration element for the Hysteresis border
     */
    public DoubleElement getEventHystPercent(EventType type, Input input);

    /**
     * Configuration value for the amount of time a event is logged with before
     * the actual error
     *
     * @return configuration element for the time before the event
     */
    public Element<Integer> getEventPre();

    /**
     * Get all possible modes for Event type for this device
     *
     * @return all available modes
     */
    public Set<EventMode> getEventModes();

    /**
     * Get all Event types that are possible
     *
     * @param input the Input for which the Eventtypes shall be returned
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
     * Return wether a pre time can be configured or not
     *
     * @return
     */
    public boolean supportsPre();

    /**
     * EnumType describing the EventConfiguration
     */
    public static enum EventMode {

        /**
         * Disable event recording
         */
        Off,
        /**
         * Autoconfigure event recording
         */
        Automatic,
        /**
         * User specified configuration
         */
        Manual;
    }

    /**
     * Resolutions of Event detection that can be configured
     */
    public static enum EventDetectionResolution {

        /**
         * Event detection on half wave basis
         */
        HalfWave,
        /**
         * Event detection on full wave basis
         */
        FullWave;

        /**
         * Named getTranslation() rather than overriding toString(), so toString() still returns
         * the constant name. For example, HalfWave looks up "EventDetectionResolution.HalfWave".
         */
        public String getTranslation() {
            String keyI18N = "EventDetectionResolution." + this.name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IEventConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                // A missing key is logged and returned as the label, so this never throws for a
                // missing translation.
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // Never returns null.
            return (retI18N != null) ? retI18N : keyI18N;
        }
    }

    /**
     * Get the event detection resolution
     *
     * @return the resolution of the Events detection
     */
    public EventDetectionResolution getEventDetectionResolution();
}
