package de.telranix.pasw.value.impl.measure.impl;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.IValueToken;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Common;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Frequency;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Optional;
import java.util.function.Function;

import org.openide.util.Lookup;

/**
 * Event.
 */
public class Event implements IEvent {

    /**
     * Unset measurements start as NaN, so their float getters return Float.NaN. Passing a null
     * Double to a setter makes the matching getter throw NullPointerException when it unboxes.
     */
    private Double m_Min = Double.NaN;
    private Double m_Avg = Double.NaN;
    private Double m_Max = Double.NaN;
    private Double m_Limit = Double.NaN;
    /**
     * The nominal value has no NaN default. It stays empty until one of the setters runs.
     */
    private Optional<Double> m_NominalValue = Optional.empty();
    private IType m_IType;
    private Optional<String> m_EventSourceName = Optional.empty();
    private Optional<ValueType> m_EventSourceVType = Optional.empty();
    private EventType m_EventType;
    /**
     * Start and end time read as 0 until they are set.
     */
    private long m_StartTime;
    private long m_EndTime;

    /**
     * Set channel.
     *
     * @param input
     */
    @Deprecated
    public void setInput(Input input) {
        // Goes through the InputTools bimap. An Input without an entry leaves the channel null.
        m_IType = de.telranix.pasw.value.impl.measure.impl.InputTools.getIType(
                input);
    }

    /**
     * Get channel.
     *
     * @return channel
     */
    @Deprecated
    public Input getInput() {
        // Returns null when the channel is null or is not one of the ITypes in the bimap.
        return de.telranix.pasw.value.impl.measure.impl.InputTools.getInput(
                m_IType);
    }

    /**
     * Get channel.
     *
     * @return channel
     */
    @Override
    public IType getIType() {
        return m_IType;
    }

    /**
     * Set channel.
     *
     * @param iType
     */
    public void setIType(IType iType) {
        m_IType = iType;
    }

    /**
     * Get event type.
     *
     * @return event type
     */
    public EventType getEventType() {
        return m_EventType;
    }

    /**
     * Set event type.
     *
     * @param eventType
     */
    public void setEventType(EventType eventType) {
        m_EventType = eventType;
    }

    /**
     * Get time of event start.
     *
     * @return start time of the event
     */
    @Override
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * Set time of event start.
     *
     * @param startTime
     */
    public void setStartTime(long startTime) {
        this.m_StartTime = startTime;
    }

    /**
     * Get time of event end.
     *
     * @return end time of the event
     */
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Set time of event end.
     *
     * @param endTime
     */
    public void setEndTime(long endTime) {
        this.m_EndTime = endTime;
    }

    /**
     * Get maximum value.
     *
     * @return maximum value
     */
    @Override
    public float getMax() {
        return m_Max.floatValue();
    }

    /**
     * Set maximum value.
     *
     * @param max
     */
    public void setMax(float max) {
        this.m_Max = (double) max;
    }

    /**
     * Set maximum value.
     *
     * @param max
     */
    public void setMax(Double max) {
        this.m_Max = max;
    }

    /**
     * Get minimum value.
     *
     * @return minimum value
     */
    @Override
    public float getMin() {
        return m_Min.floatValue();
    }

    /**
     * Set minimum value.
     *
     * @param min
     */
    public void setMin(float min) {
        this.m_Min = (double) min;
    }

    /**
     * Set minimum value.
     *
     * @param min
     */
    public void setMin(Double min) {
        this.m_Min = min;
    }

    /**
     * Get average value.
     *
     * @return average value
     */
    public float getAvg() {
        return m_Avg.floatValue();
    }

    /**
     * Set average value.
     *
     * @param avg
     */
    public void setAvg(float avg) {
        this.m_Avg = (double) avg;
    }

    /**
     * Set average value.
     *
     * @param avg
     */
    public void setAvg(Double avg) {
        this.m_Avg = avg;
    }

    /**
     * Get event limit value.
     *
     * @return limit
     */
    public float getLimit() {
        return m_Limit.floatValue();
    }

    /**
     * Set event limit value.
     *
     * @param limit
     */
    public void setLimit(float limit) {
        this.m_Limit = (double) limit;
    }

    /**
     * Set event limit value.
     *
     * @param limit
     */
    public void setLimit(Double limit) {
        this.m_Limit = limit;
    }

    /**
     * Get nominal value.
     *
     * @return nominal value of limit
     */
    public Optional<Float> getNominalValue() {
        // The value is stored as a double, so the double overload keeps full precision until this
        // narrowing to float.
        return this.m_NominalValue.map(Double::floatValue);
    }

    /**
     * Set nominal value of limit.
     *
     * @param nominal value of limit
     */
    public void setNominalValue(float nominal) {
        this.m_NominalValue = Optional.of((double) nominal);
    }

    /**
     * Set nominal value of limit.
     *
     * @param nominal value of limit
     */
    public void setNominalValue(double nominal) {
        this.m_NominalValue = Optional.of(nominal);
    }

    /**
     * Get the name of the input value that caused the event.
     *
     * @return Optional {@code String} for the name
     */
    public Optional<String> getEventSourceName() {
        return this.m_EventSourceName;
    }

    /**
     * Set the name of the input value that caused the event.
     *
     * @param name
     */
    public void setEventSourceName(String name) {
        // A null name empties the optional instead of storing null.
        this.m_EventSourceName = Optional.ofNullable(name);
    }

    /**
     * Get the IValue of the input value that caused the event.
     *
     * @return Optional {@code IValue}
     */
    public Optional<IValue> getEventSourceIValue() {
        // The bridge is looked up on every call, and only when a source type is present. If no
        // bridge is registered, Lookup returns null and this call throws NullPointerException.
        return this.m_EventSourceVType.map((ValueType srcVType) -> {
            IBridgeValueTypeToIValue bridge
                    = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
            return bridge.importByValueType(srcVType);
        });
    }

    /**
     * Get the vType of the input value that caused the event.
     *
     * @return Optional {@code ValueType}
     */
    public Optional<ValueType> getEventSourceVType() {
        return this.m_EventSourceVType;
    }

    /**
     * Set event source-value-type.
     *
     * @param srcVType
     */
    public void setEventSourceVType(ValueType srcVType) {
        this.m_EventSourceVType = Optional.ofNullable(srcVType);
    }

    /**
     * Get event IValue.
     *
     * @return event IValue
     */
    @Override
    public IValue getIValue() {
        // The event type picks the measured quantity and the channel supplies the type. A null
        // channel is passed to the builder as it is.
        return ValueBuilder.of(getIValue(m_EventType))
                .type(m_IType).build();
    }

    /**
     * Maps the event type to the measured value token; effective voltage if unknown or null.
     */
    private de.telranix.pasw.value.core.api.lightweight.IValueToken getIValue(
            EventType eventType) {
        Function<EventType, de.telranix.pasw.value.core.api.lightweight.IValueToken> eventType2Values
                = (EventType type) -> {
                    de.telranix.pasw.value.core.api.lightweight.IValueToken token;
                    // A null type never reaches this switch, because the Optional below filters it
                    // out first.
                    switch (type) {
                        case CurrentOver:
                            token = Current.Effective;
                            break;
                        case FrequencyOver:
                        case FrequencyUnder:
                        case FrequencyDT:
                            token = Frequency.Frequency;
                            break;
                        case ExternalEventDigitalInput:
                        case ExternalEventModbus:
                            // External events are not tied to a measured quantity.
                            token = Common.Unknown;
                            break;
                        default:
                            // Every event type not listed above is reported as effective voltage.
                            token = Voltage.Effective;
                            break;
                    }
                    return token;
                };
        // A null event type also maps to effective voltage, so this method never returns null.
        return Optional.ofNullable(eventType)
                .map(eventType2Values)
                .orElse(Voltage.Effective);
    }

    /**
     * Get the legacy value type of this event, derived from {@link #getIValue()} through the
     * legacy bridge.
     *
     * @return value type, or null when the bridge knows none for the event value
     */
    @Deprecated
    public ValueType getValueType() {
        IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        return bridge.getValueType(getIValue()).orElse(null);
    }

    /**
     * Get the measurement unit of the event value; follows {@link #getValueType()}.
     *
     * @return unit
     */
    public String getUnit() {
        return getValueType().getUnit();
    }

    /**
     * Comparator for minimum.
     */
    public static class MinComparator implements Comparator<IEvent>,
                                                 Serializable {

        /**
         * Serial version of the class
         */
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(IEvent tr1, IEvent tr2) {
            // Ascending by minimum. Float.compare sorts NaN after all numbers and -0.0 before 0.0.
            return Float.compare(tr1.getMin(), tr2.getMin());
        }
    }

    /**
     * Comparator for maximum.
     */
    public static class MaxComparator implements Comparator<IEvent>,
                                                 Serializable {

        /**
         * Serial version of the class
         */
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(IEvent tr1, IEvent tr2) {
            // The arguments are swapped on purpose, so events sort by maximum in descending order,
            // largest first.
            return Float.compare(tr2.getMax(), tr1.getMax());
        }
    }

    /**
     * Comparator for time.
     */
    public static class TimeComparator implements Comparator<IEvent>,
                                                  Serializable {

        /**
         * Serial version of the class
         */
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(IEvent tr1, IEvent tr2) {
            // Ascending by start time only. Events with the same start compare equal whatever
            // their end time.
            return Long.compare(tr1.getStartTime(), tr2.getStartTime());
        }

    }
}
