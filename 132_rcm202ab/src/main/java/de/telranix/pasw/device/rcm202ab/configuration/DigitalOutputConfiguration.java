/*
 * Describes the two digital outputs of this device as configuration elements. The constructor
 * creates four elements for DigitalOut1 and for DigitalOut2: output type, RCM error event sources,
 * RCM warning event sources and polarity. It registers each with the base class through putElement
 * and keeps it in a per-output map. The getters hand those elements out by output, the
 * selectable-value methods return fixed sets that are the same for every output, and setDefaults
 * fills in RCM, empty event sets and non-inverted polarity. The event-out timing and S0 accessors
 * return null, and validate accepts any state.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.EventOutSourceRcmEvent;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDigitalOutputsConfiguration;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class DigitalOutputConfiguration extends BaseDigitalOutputsConfiguration implements IConfigItemDefaultSetter {

    /**
     * Fixed set of outputs that the constructor and setDefaults iterate; EnumSet keeps them in
     * enum declaration order and the unmodifiable wrapper rejects changes.
     */
    private static final Set<Types> DIGITAL_OUTPUTS //
    = Collections.unmodifiableSet(EnumSet.of( //
            Types.DigitalOut1, //
            Types.DigitalOut2 //
    ));

    private static final Set<DigitalOutputPolarity> SELECTABLE_OUTPUT_POLARITIES //
    = Collections.unmodifiableSet(EnumSet.of( //
            DigitalOutputPolarity.NON_INVERTED, //
            DigitalOutputPolarity.INVERTED //
    ));

    private static final DigitalOutputPolarity DEFAULT_POLARITY = DigitalOutputPolarity.NON_INVERTED;

    /**
     * Keyed by output and filled only for members of DIGITAL_OUTPUTS, so a lookup with any other
     * Types yields null.
     */
    private final Map<Types, Element<IDigitalOutputType>> m_OutputType = new EnumMap<>(Types.class);

    /**
     * Separate element maps for error and warning event sources let each output choose its error
     * triggers and its warning triggers independently.
     */
    private final Map<Types, Element<Set<EventOutSourceRcmEvent>>> m_EventOutSourceRcmErrorEvents = new EnumMap<>(Types.class);
    private final Map<Types, Element<Set<EventOutSourceRcmEvent>>> m_EventOutSourceRcmWarningEvents = new EnumMap<>(Types.class);

    private final Map<Types, Element<DigitalOutputPolarity>> m_OutputPolarities = new EnumMap<>(Types.class);

    public DigitalOutputConfiguration() {

        for (final Types digOutput : getOutputs()) {

            // Each element name is a fixed prefix followed by the enum constant name, so
            // DIGITALOUT_TYPE plus DigitalOut1 gives DIGITALOUT_TYPEDigitalOut1; names stay
            // distinct between outputs and between the four settings.
            final Element<IDigitalOutputType> digitalOutputTypeElement = new Element<>("DIGITALOUT_TYPE" + digOutput.name());
            m_OutputType.put(digOutput, digitalOutputTypeElement);
            putElement(digitalOutputTypeElement);

            final Element<Set<EventOutSourceRcmEvent>> sourceRcmErrorEvents
            = new Element<>("DIGITALOUT_EVENTOUT_SOURCE_RCM_ERROR_EVENTS" + digOutput.name());
            m_EventOutSourceRcmErrorEvents.put(digOutput, sourceRcmErrorEvents);
            putElement(sourceRcmErrorEvents);

            final Element<Set<EventOutSourceRcmEvent>> sourceRcmWarningEvents
            = new Element<>("DIGITALOUT_EVENTOUT_SOURCE_RCM_WARNING_EVENTS" + digOutput.name());
            m_EventOutSourceRcmWarningEvents.put(digOutput, sourceRcmWarningEvents);
            putElement(sourceRcmWarningEvents);

            final Element<DigitalOutputPolarity> polarityElement = new Element<>("DIGITALOUT_POLARITY" + digOutput.name());
            m_OutputPolarities.put(digOutput, polarityElement);
            putElement(polarityElement);

        }

    }

    public Set<Types> getOutputs() {
        return DIGITAL_OUTPUTS;
    }

    /**
     * Returns only RCM whatever out is, which matches the default type set in setDefaults.
     */
    public Set<IDigitalOutputType> getSelectableOutputTypes(final Types out) {
        return Collections.unmodifiableSet(EnumSet.of( //
                DigitalOutputType.RCM));
    }

    public Element<IDigitalOutputType> getOutputType(final Types out) {
        return m_OutputType.get(out);
    }

    /**
     * Not used by this device, always returns {@code null}.
     */
    public Set<IEventOutSourceEvent> getEventOutSelectableSourceEvents(final Types out) {
        return null;
    }

    /**
     * Not used by this device, always returns {@code null}.
     */
    public Element<Set<IEventOutSourceEvent>> getEventOutSourceEvents(final Types out) {
        return null;
    }

    public Set<EventOutSourceRcmEvent> getAllEventOutSelectableSourceRcmEvents(final Types out) {
        // EnumSet.range includes both endpoints and every constant declared between them, so the
        // selectable error events follow the declaration order of EventOutSourceRcmEvent.
        return Collections.unmodifiableSet(EnumSet.range( //
                EventOutSourceRcmEvent.CURRENT_AC50_CHANNEL_1, //
                EventOutSourceRcmEvent.AMPLIFIER_ERROR_CHANNEL_2 //
        ));
    }

    public Element<Set<EventOutSourceRcmEvent>> getEventOutSourceRcmErrorEvents(final Types out) {
        return m_EventOutSourceRcmErrorEvents.get(out);
    }

    public Set<EventOutSourceRcmEvent> getEventOutSelectableSourceRcmWarningEvents(final Types out) {
        // Joins two inclusive ranges, one ending at CURRENT_CHANNEL_1 and one starting at
        // CURRENT_AC50_CHANNEL_2, so constants declared between those two ranges are left out of
        // the warning choices; a fresh set is built on each call and wrapped read-only.
        final EnumSet<EventOutSourceRcmEvent> rcmWarningEvents = EnumSet.range( //
                EventOutSourceRcmEvent.CURRENT_AC50_CHANNEL_1, //
                EventOutSourceRcmEvent.CURRENT_CHANNEL_1);
        rcmWarningEvents.addAll(
                EnumSet.range( //
                        EventOutSourceRcmEvent.CURRENT_AC50_CHANNEL_2, //
                        EventOutSourceRcmEvent.CURRENT_CHANNEL_2));
        return Collections.unmodifiableSet(rcmWarningEvents);
    }

    public Element<Set<EventOutSourceRcmEvent>> getEventOutSourceRcmWarningEvents(final Types out) {
        return m_EventOutSourceRcmWarningEvents.get(out);
    }

    /**
     * Like the other timing, comment and S0 accessors below, returns null for every output.
     */
    public Element<Integer> getEventOutTrailingtime(final Types out) {
        return null;
    }

    public String getEventOutTrailingtimeComment(final Types out) {
        return null;
    }

    public Element<Integer> getEventOutMinActivitytime(final Types out) {
        return null;
    }

    public String getEventOutMinActivitytimeComment(final Types out) {
        return null;
    }

    public Element<Double> getEventOutMinActivitytime2(final Types out) {
        return null;
    }

    public String getEventOutMinActivitytime2Comment(final Types out) {
        return null;
    }

    public Set<ValueType> getS0OutSelectableValueTypes(final Types out) {
        return null;
    }

    public Element<Double> getS0OutWertigkeit(final Types out) {
        return null;
    }

    public Element<ValueType> getS0OutValueType(final Types out) {
        return null;
    }

    @Override
    public void setDefaults() {

        // Relies on the constructor having created elements for exactly these outputs; each getter
        // used here returns null for an output that is missing from the maps.
        for (final Types digOutput : getOutputs()) {

            getOutputType(digOutput).setDefaultValue(DigitalOutputType.RCM);

            // Empty sets as defaults mean no RCM error or warning event drives an output until one
            // is chosen.
            getEventOutSourceRcmErrorEvents(digOutput).setDefaultValue(Collections.<EventOutSourceRcmEvent> emptySet());
            getEventOutSourceRcmWarningEvents(digOutput).setDefaultValue(Collections.<EventOutSourceRcmEvent> emptySet());

            getOutputPolarity(digOutput).setDefaultValue(DEFAULT_POLARITY);

        }

    }

    public boolean validate() {
        return true;
    }

    /**
     * Offers the same two polarities for every output; DEFAULT_POLARITY is one of them.
     */
    public Set<DigitalOutputPolarity> getTypesOutputPolarity(final Types out) {
        return SELECTABLE_OUTPUT_POLARITIES;
    }

    public Element<DigitalOutputPolarity> getOutputPolarity(final Types out) {
        return m_OutputPolarities.get(out);
    }

}
