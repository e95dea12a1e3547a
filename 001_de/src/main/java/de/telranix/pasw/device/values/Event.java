package de.telranix.pasw.device.values;

import com.google.common.base.Function;
import com.google.common.base.Optional;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A mutable holder with no checks between fields. The float measurements stay NaN until set, so
 * NaN can mean a value was never set.
 */
public class Event {

    /** lower boundary of boundary exceeded during event */
    private float m_Min = Float.NaN;

    /** average value during event */
    private float m_Avg = Float.NaN;

    /** upper boundary of boundary exceeded during event */
    private float m_Max = Float.NaN;

    /** limit, when event occurs */
    private float m_Limit = Float.NaN;

    /** Input which caused event */
    private Input m_Input;

    /** Type of event e.g. Overvoltage */
    private EventType m_EventType;

    /** start time of event */
    private long m_StartTime;

    /** end time of event */
    private long m_EndTime;

    /**
     * Get the value of input which caused event
     *
     * @return
     *
     */
    public Input getInput() {
        return m_Input;
    }

    /**
     * Set the value of input which caused event
     *
     * @param input
     *
     */
    public void setInput(Input input) {
        m_Input = input;
    }

    /**
     * Get the value of type of event e.g. Overvoltage
     *
     * @return
     *
     */
    public EventType getEventType() {
        return m_EventType;
    }

    /**
     * Set the value of type of event e.g. Overvoltage
     *
     * @param eventType
     *
     */
    public void setEventType(EventType eventType) {
        m_EventType = eventType;
    }

    /**
     * Get the value of start time of event
     *
     * @return
     *
     */
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * Set the value of start time of event
     *
     * @param startTime
     *
     */
    public void setStartTime(long startTime) {
        m_StartTime = startTime;
    }

    /**
     * Get the value of end time of event
     *
     * @return
     *
     */
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Set the value of end time of event
     *
     * @param endTime
     *
     */
    public void setEndTime(long endTime) {
        m_EndTime = endTime;
    }

    /**
     * Get the value of upper boundary of boundary exceeded during event
     *
     * @return
     *
     */
    public float getMax() {
        return m_Max;
    }

    /**
     * Set the value of upper boundary of boundary exceeded during event
     *
     * @param max
     *
     */
    public void setMax(float max) {
        m_Max = max;
    }

    /**
     * Get the value of lower boundary of boundary exceeded during event
     *
     * @return
     *
     */
    public float getMin() {
        return m_Min;
    }

    /**
     * Set the value of lower boundary of boundary exceeded during event
     *
     * @param min
     *
     */
    public void setMin(float min) {
        m_Min = min;
    }

    /**
     * Get the value of average value during event
     *
     * @return
     *
     */
    public float getAvg() {
        return m_Avg;
    }

    /**
     * Set the value of average value during event
     *
     * @param avg
     *
     */
    public void setAvg(float avg) {
        m_Avg = avg;
    }

    /**
     * Get the value of limit, when event occurs
     *
     * @return
     *
     */
    public float getLimit() {
        return m_Limit;
    }

    /**
     * Set the value of limit, when event occurs
     *
     * @param limit
     *
     */
    public void setLimit(float limit) {
        m_Limit = limit;
    }

    /**
     * Get the value of valueType
     *
     * The value type is derived from the event type and the input of this
     * event via {@link ValueType#valueOf}.
     *
     * @return the value of valueType
     */
    public ValueType getValueType() {
        // A null event type maps to U_Effective and a null input to L1, so this never passes null
        // to ValueType.valueOf.
        Values value = getValue(getEventType());
        Types type = getTypes(getInput());
        return ValueType.valueOf(value, type);
    }

    private Values getValue(EventType eventType) {
        Function<EventType, Values> eventType2Values = new Function<EventType, Values>() {
            @Override
            public Values apply(EventType eventType) {
                Values value;
                // Only current and frequency events differ. Every other event type, digital input
                // and tariff ones included, maps to U_Effective.
                switch ( eventType ) {
                    case CurrentOver:
                        value = Values.I_Effective;
                        break;
                    case FrequencyOver:
                    case FrequencyUnder:
                    case FrequencyDT:
                        value = Values.Frequency;
                        break;
                    default:
                        value = Values.U_Effective;
                        break;
                }
                return value;
            }
        };

        // transform runs only when a value is present, so the function never sees null.
        return Optional.fromNullable(eventType)
                .transform(eventType2Values)
                .or(Values.U_Effective);
    }

    private Types getTypes(Input input) {
        Function<Input, Types> input2Types = new Function<Input, Types>() {
            @Override
            public Types apply(Input input) {
                Types type;
                // Inputs not listed here map to Overall. Only a null input gives L1.
                switch (input) {
                    case L1:
                        type = Types.L1;
                        break;
                    case L2:
                        type = Types.L2;
                        break;
                    case L3:
                        type = Types.L3;
                        break;
                    case L4:
                        type = Types.L4;
                        break;
                    case L5:
                        type = Types.L5;
                        break;
                    case L6:
                        type = Types.L6;
                        break;
                    case Main:
                        type = Types.Main;
                        break;
                    case L2L1:
                        type = Types.L2L1;
                        break;
                    case L3L2:
                        type = Types.L3L2;
                        break;
                    case L1L3:
                        type = Types.L1L3;
                        break;
                    default:
                        type = Types.Overall;
                        break;
                }

                return type;
            }
        };

        return Optional.fromNullable(input)
                .transform(input2Types)
                .or(Types.L1);
    }

    /**
     * Get the value of measurement unit of this value
     *
     * @return
     *
     */
    public String getUnit() {
        // The unit follows getValueType, so it changes whenever the event type or the input
        // changes.
        ValueType valueType = getValueType();
        return valueType.getUnit();
    }

    /* ********************************************
     * anything concerning the support of sorting *
     **********************************************/
    /**
     * A nested class for comparing Events by time.
     */
    public static class TimeComparator implements Comparator<Event>, Serializable {

        private static final long serialVersionUID = 1L;

        @Override
        public int compare(Event tr1, Event tr2) {
            // Orders by start time only. End time and measurements are ignored, so events with
            // equal starts compare as equal.
            return Long.compare(tr1.getStartTime(), tr2.getStartTime());
        }
    }

    /**
     * A nested class for comparing Events by their min value.
     */
    public static class MinComparator implements Comparator<Event>, Serializable {

        private static final long serialVersionUID = 1L;

        @Override
        public int compare(Event tr1, Event tr2) {
            // Float.compare puts NaN after every number and treats -0.0 as less than 0.0.
            return Float.compare(tr1.getMin(), tr2.getMin());
        }
    }

    /**
     * A nested class for comparing Events by their max value.
     */
    public static class MaxComparator implements Comparator<Event>, Serializable {

        private static final long serialVersionUID = 1L;

        @Override
        public int compare(Event tr1, Event tr2) {
            // The arguments are swapped, so events sort by descending max and a NaN max comes
            // first.
            return Float.compare(tr2.getMax(), tr1.getMax());
        }
    }
}
