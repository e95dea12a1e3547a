/*
 * Describes a device's event-detection settings as configuration elements keyed by an event type
 * and an input: a mode, a percent threshold, a hysteresis percent and a referenced absolute value,
 * plus one shared getEventPre element. The two-argument getters hold the per-event data. The
 * one-argument overloads take an IEventIdentifier, unpack it and delegate to them, so they can be
 * driven by the identifiers that getEventIdentifiers builds from inputs, values and per-value
 * event types. The nested EventDetectionResolution enum supplies display and ID strings for the
 * resolution setting.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.IEventIdentifier;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public interface IEventConfiguration extends IConfigurationItem {

    /**
     * Property name keys for the event settings; IEventConfiguration2 declares EVENT_MODE and
     * EVENT_PRE with the same strings.
     */
    static final String PROPERTY_EVENT_MODE = "EVENT_MODE";
    static final String PROPERTY_EVENT_PERCENT = "EVENT_PERCENT";
    static final String PROPERTY_EVENT_HYSTPERCENT = "EVENT_HYSTPERCENT";
    static final String PROPERTY_EVENT_PRE = "EVENT_PRE";
    static final String PROPERTY_EVENT_MODE_HINT_KEY = "EVENT_MODE_HINT_KEY";

    /**
     * The two-argument form takes the event type first and the input second, while
     * IEventConfiguration2 uses the reverse order, so check argument order when adapting one
     * interface to the other.
     */
    @IgnoreForElementExtractor
    public Element<EventMode> getEventMode(EventType et, Input inp);

    /**
     * The ElementIteratedBy method returns a set of IEventIdentifier, matching this parameter, and
     * getEventModes names the allowed modes; the body only forwards the identifier's event type
     * and input.
     */
    @ElementSelectionSource(
        method = "getEventModes"
    )
    @ElementIteratedBy(
        method = "getEventIdentifiers"
    )
    default public Element<EventMode> getEventMode(IEventIdentifier eventIdentifier) {
        return this.getEventMode(eventIdentifier.eventType(), eventIdentifier.input());
    }

    @IgnoreForElementExtractor
    public DoubleElement getEventPercent(EventType et, Input inp);

    @ElementIteratedBy(
        method = "getEventIdentifiers"
    )
    default public DoubleElement getEventPercent(IEventIdentifier eventIdentifier) {
        return this.getEventPercent(eventIdentifier.eventType(), eventIdentifier.input());
    }

    @IgnoreForElementExtractor
    public Double getReferencedAbsoluteValue(EventType et, Input inp);

    @IgnoreForElementExtractor
    public DoubleElement getEventHystPercent(EventType et, Input inp);

    @ElementIteratedBy(
        method = "getEventIdentifiers"
    )
    default public DoubleElement getEventHystPercent(IEventIdentifier eventIdentifier) {
        return this.getEventHystPercent(eventIdentifier.eventType(), eventIdentifier.input());
    }

    public Element<Integer> getEventPre();

    public Set<Values> getEventValues();

    public Set<EventMode> getEventModes();

    @IgnoreForElementExtractor
    public Set<EventType> getEventTypes(Input input);
    
    @ElementIteratedBy(
        method = "getEventValues"
    )
    default public Set<EventType> getEventTypes(Values values) {
        // Because this default returns an empty set, getEventIdentifiers finds no event types and
        // returns an empty set unless an implementation overrides this method.
        return Collections.emptySet();
    }

    @IgnoreForElementExtractor
    public Set<Input> getInputs();

    @IgnoreForElementExtractor
    public boolean supportsPre();
    
    /**
     * Return the element for a key of an info text for given {@link IEventIdentifier}.
     * 
     * @return The element for a key of an info text; can be {@code null}.
     */
    @ElementIteratedBy(
        method = "getEventIdentifiers"
    )
    default public Element<String> getKeyForInfoText(IEventIdentifier eventIdentifier) {
        return null;
    }
    
    /**
     * Builds the cross product of getInputs, getEventValues and getEventTypes(Values), not
     * getEventTypes(Input). For example, 2 inputs and 3 values with 2 types each give 12
     * identifiers, and any empty level yields an empty set. Identifiers that compare equal are
     * kept once, and a new set is built on every call.
     */
    default public Set<IEventIdentifier> getEventIdentifiers() {
        Set<IEventIdentifier> eventIdentifiers = new HashSet<>();
        for (Input in : getInputs()) {
            for (Values val : getEventValues()) {
                for (EventType eT : getEventTypes(val)) {
                    eventIdentifiers.add(EventIdentifier.builder()
                            .input(in)
                            .value(val)
                            .eventType(eT)
                            .build());
                }
            }
        }

        return eventIdentifiers;
    }

    public EventDetectionResolution getEventDetectionResolution();
    
    
    /**
     * Each constant's display text comes from the supplier passed to it and is fetched again on
     * every getDisplayString call rather than stored.
     */
    public enum EventDetectionResolution implements IElementContentDisplayer {
        
        HalfWave(Bundle::EventDetectionResolution_HalfWave),
        FullWave(Bundle::EventDetectionResolution_FullWave),
        ;
        
        
        private final Supplier<String> m_DisplayNameSupplier;
        
        private EventDetectionResolution(Supplier<String> supplier) {
            m_DisplayNameSupplier = supplier;
        }
                
        /**
         * A deprecated alias that returns the same text as getDisplayString.
         */
        @Deprecated()
        public String getTranslation() {
            return getDisplayString();
        }

        @Override
        public String getIDString() {
            // The ID is the bare constant name, e.g. "HalfWave", so renaming a constant changes
            // its ID.
            return this.name();
        }

        @Override
        public String getDisplayString() {
            return m_DisplayNameSupplier.get();
        }
        
    }

}
