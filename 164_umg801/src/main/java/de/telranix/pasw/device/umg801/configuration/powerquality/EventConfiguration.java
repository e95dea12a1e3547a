/*
 * Holds the event (threshold) settings for the main input of this device: over, under, outage and
 * rapid-change limits for voltage, an over limit for current, and over, under and rate-of-change
 * limits for frequency. The base class supplies the mode and percent elements, and the constructor
 * adds one hysteresis element per input and event type next to them. validate() walks every event
 * identifier, checks that the mode is Off or Manual, and range-checks percent and hysteresis only
 * when the mode is not Off. setDefaults() switches every event Off and fills percent and
 * hysteresis from a fixed table.
 */
package de.telranix.pasw.device.umg801.configuration.powerquality;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.IEventIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseEvent;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;

public class EventConfiguration extends BaseEvent implements IConfigItemDefaultSetter {

    /**
     * Event configuration needs at least this firmware version; callers compare a device's version
     * against it before using this class.
     */
    public static Semver minimalFirmwareVersion(){
        return MIN_FW_FOR_EVENT_CONFIG;
    } 
    private static final Semver MIN_FW_FOR_EVENT_CONFIG = new Semver("1.2.0");
       
    /**
     * Default threshold table keyed by event type; the left value is the percent default and the
     * right the hysteresis default. Lower-limit types carry negative percents (VoltageUnder -10,
     * VoltageOutage -90, FrequencyUnder -0.5), matching the sign rule in validate(), so the
     * defaults pass validation once a mode is set to Manual.
     */
    private static final Map<EventType, Pair<Double, Double>> EVENT_TYPE_DEFAULTS = new HashMap<EventType, Pair<Double, Double>>() {
        {
            // put event type with pair of [EVENT_PERCENT, EVENT_HYSTPERCENT] default values.
            put(EventType.VoltageOver, Pair.of(10., 2.));
            put(EventType.FrequencyUnder, Pair.of(-0.5, 0.125));
            put(EventType.FrequencyOver, Pair.of(0.5, 0.125));
            put(EventType.FrequencyDT, Pair.of(0.1, 0.025));
            put(EventType.RapidVoltageChange, Pair.of(5., 2.5));
            put(EventType.VoltageUnder, Pair.of(-10., 2.));
            put(EventType.VoltageOutage, Pair.of(-90., 2.));
            put(EventType.CurrentOver, Pair.of(10., 2.));
        }
    };
    
    /**
     * Hysteresis elements per input, then per event type. Filled only by
     * createHystPercentElement(), so lookups return null for any input or type that was not
     * present at construction.
     */
    private final Map<Input, Map<EventType, DoubleElement>> m_EventsHystPercent = new EnumMap<>(Input.class);

    public EventConfiguration(INominalVoltage nominalVoltage, INominalCurrent nominalCurrent, INominalFrequency nominalFrequency) {
        super(nominalVoltage, nominalCurrent, nominalFrequency);
        // Runs after the base constructor, so the inputs and event types it reads are those this
        // class reports; without it getEventHystPercent(), validate() and setDefaults() would find
        // no hysteresis elements.
        createHystPercentElement();
    }


    protected void createHystPercentElement() {
        // Hyst elements
        for (Input input : getInputs()) {
            Map<EventType, DoubleElement> mapHystPercent = new HashMap<>();
            m_EventsHystPercent.put(input, mapHystPercent);

            for (EventType eventType : getEventTypes(input)) {
                // Property name is event type followed by input, e.g. VoltageOver and Main give
                // "EVENT_HYSTPERCENTVoltageOverMain".
                String propSuffix = eventType.name() + input.name();
                DoubleElement hystPercent = new DoubleElement("EVENT_HYSTPERCENT" + propSuffix, 2);
                mapHystPercent.put(eventType, hystPercent);
                // Registering the element through putElement makes it part of the configuration's
                // element set alongside the base-class elements; the listener then re-validates
                // this input/type pair whenever the value changes.
                putElement(hystPercent);
                hystPercent.addPropertyChangeListener(new BaseEventValidationListener(input, eventType));
            }
        }
    }

    /**
     * Feature switch read from a JVM system property; it is off unless the property is the text
     * "true", case ignored.
     */
    public static boolean isToggleEnabled(){
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-event-transient-config", "false"));
    }
    
    public DoubleElement getEventHystPercent(EventType evtType, Input input) {
        // Unsupported event types give null rather than a stored element, so callers must check
        // for null.
        if (!getEventTypes(input).contains(evtType)) {
            return null;
        }
        Map<EventType, DoubleElement> map = m_EventsHystPercent.get(input);
        return map == null ? null : map.get(evtType);
    }

    @Override
    public DoubleElement getEventPercent(EventType evtType, Input input) {
        if (!getEventTypes(input).contains(evtType)) {
            return null;
        }
        return super.getEventPercent(evtType, input);
    }

    public Set<Values> getEventValues() {
        return new LinkedHashSet<Values>(Arrays.asList(Values.I_Effective, Values.U_Effective, Values.Frequency));
    }

    public Set<EventMode> getEventModes() {
        return new HashSet<EventMode>(Arrays.asList(EventMode.Off, EventMode.Manual));
    }

    public Set<EventType> getEventTypes(Input input) {
        return new HashSet<EventType>(Arrays.asList(EventType.VoltageOver, EventType.VoltageUnder,
                EventType.VoltageOutage, EventType.RapidVoltageChange,
                EventType.CurrentOver, EventType.FrequencyOver,
                EventType.FrequencyUnder, EventType.FrequencyDT));
    }

    public Set<Input> getInputs() {
        return Collections.singleton(Input.Main);
    }

    public boolean supportsPre() {
        return false;
    }
    
    public IEventConfiguration.EventDetectionResolution getEventDetectionResolution() {
        return IEventConfiguration.EventDetectionResolution.HalfWave;
    }

    @Override
    public boolean validate() {
        boolean result = true;
        for (IEventIdentifier eventIdentifier : getEventIdentifiers()) {
            result &= validate(eventIdentifier.input(), eventIdentifier.eventType());
        }
        return result;
    }

    /**
     * Returns the mode check result ANDed with the hysteresis and percent range checks.
     */
    @SuppressWarnings("squid:MethodCyclomaticComplexity")
    protected boolean validate(Input inp, EventType evtType) {
        Element<EventMode> eventMode = getEventMode(evtType, inp);
        boolean result = CheckTools.validateOneFromSet(eventMode, getEventModes());
        // An Off event is not range-checked, and any earlier failure mark on its percent and
        // hysteresis is cleared so a disabled event cannot keep the configuration in a failed
        // state.
        if (EventMode.Off.equals(eventMode.getValue())) {
            m_EventsPercent.get(inp).get(evtType).resetFailure();
            m_EventsHystPercent.get(inp).get(evtType).resetFailure();
            return result;
        }
        // Hysteresis must be between 0 and Integer.MAX_VALUE, whatever the event type.
        result &= CheckTools.validateDoubleRange(getEventHystPercent(evtType, inp), 0, Integer.MAX_VALUE, "");
        // lower thresholds must be negative, all others positive
        switch (evtType) {
            case VoltageUnder:
            case VoltageOutage:
            case FrequencyUnder:
                // Lower limits must lie between Integer.MIN_VALUE and 0; e.g. VoltageUnder at -10
                // passes, while +10 fails.
                result &= CheckTools.validateDoubleRangeWithDoubleLimit(getEventPercent(evtType, inp), Integer.MIN_VALUE, 0., "");
                break;
            default:
                // Every other type needs a value from 0 up to Integer.MAX_VALUE, so VoltageOver at
                // -10 fails.
                result &= CheckTools.validateDoubleRangeWithDoubleLimit(getEventPercent(evtType, inp), 0., Integer.MAX_VALUE, "");
        }
        return result;
    }

    @Override
    public void setDefaults() {
        for (IEventIdentifier identifier : getEventIdentifiers()) {
            // Fallback for a type missing from the table: mode Off, both values 0, and a log
            // warning instead of an exception.
            if (!EVENT_TYPE_DEFAULTS.containsKey(identifier.eventType())) {
                Logger.getLogger(EventConfiguration.class.getName()).warning("unknown event type: " + identifier.eventType());
                // set default values in case of unknown EventType:
                getEventMode(identifier).setDefaultValue(EventMode.Off);
                // If no default mapping is present for this evtType, use 0. and set warning in log-file. 
                getEventPercent(identifier).setDefaultValue(0.);
                getEventHystPercent(identifier).setDefaultValue(0.);
                continue;
            }
            Pair<Double, Double> eventTypeDefaults = EVENT_TYPE_DEFAULTS.get(identifier.eventType());
            getEventMode(identifier).setDefaultValue(EventMode.Off);
            getEventPercent(identifier).setDefaultValue(eventTypeDefaults.getLeft());
            getEventHystPercent(identifier).setDefaultValue(eventTypeDefaults.getRight());
        }
    }

    /**
     * Groups the event types by the measured value they watch; values outside current, voltage and
     * frequency get an empty set.
     */
    public Set<EventType> getEventTypes(Values values) {
        switch (values) {
            case I_Effective:
                return Collections.singleton(EventType.CurrentOver);
            case U_Effective:
                return new LinkedHashSet<EventType>(Arrays.asList(EventType.RapidVoltageChange,
                        EventType.VoltageOver, EventType.VoltageUnder, EventType.VoltageOutage));
            case Frequency:
                return new LinkedHashSet<EventType>(Arrays.asList(EventType.FrequencyDT,
                        EventType.FrequencyOver, EventType.FrequencyUnder));
            default:
                return Collections.emptySet();
        }
    }

}
