package de.telranix.pasw.reporting.impl.common.tester.helper;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

/**
 * Builder for creating EventAdapter 
 */
public class EventBuilder {

    /**
     * Numeric values left unset reach the adapter as NaN, so a missing limit or reading stays
     * distinguishable from zero.
     */
    private double m_Min = Double.NaN;
    private double m_Avg = Double.NaN;
    private double m_Max = Double.NaN;
    private double m_Limit = Double.NaN;

    private EventType m_EventType;

    /**
     * Times default to 0, and event type and input to null, when their setters are not called.
     */
    private long m_StartTime;
    private long m_EndTime;
    private Input m_Input;

    /**
     * the component sets the min parameter in the EventAdapter
     *
     * @param min the min value to the event
     * @return the builder object
     */
    public EventBuilder setMin(float min) {
        // The float argument widens to double, so a value like 0.1f arrives as its float
        // approximation, not as 0.1.
        m_Min = min;
        return this;
    }

    /**
     * the component sets the avg parameter in the EventAdapter
     *
     * @param avg the average value to the event
     * @return the builder object
     */
    public EventBuilder setAvg(float avg) {
        m_Avg = avg;
        return this;
    }

    /**
     * the component sets the max parameter in the EventAdapter
     *
     * @param max the max value to the event
     * @return the builder object
     */
    public EventBuilder setMax(float max) {
        m_Max = max;
        return this;
    }

    /**
     * the component sets the limit parameter in the EventAdapter
     *
     * @param limit the limit value to the event
     * @return the builder object
     */
    public EventBuilder setLimit(float limit) {
        m_Limit = limit;
        return this;
    }

    /**
     * the component sets the start parameter in the EventAdapter
     *
     * @param start the starttime to the event
     * @return the builder object
     */
    public EventBuilder setStart(long start) {
        m_StartTime = start;
        return this;
    }

    /**
     * the component sets the end parameter in the EventAdapter
     *
     * @param end the endtime to the event
     * @return the builder object
     */
    public EventBuilder setEnd(long end) {
        m_EndTime = end;
        return this;
    }

    /**
     * the component sets the input parameter in the EventAdapter
     *
     * @param type the device
     * @return the builder object
     */
    public EventBuilder setInput(Input type) {
        m_Input = type;
        return this;
    }

    /**
     * the component sets the EventType parameter in the EventAdapter
     *
     * @param evtType the eventType
     * @return the builder object
     */
    public EventBuilder setEventType(EventType evtType) {
        m_EventType = evtType;
        return this;
    }

    /**
     * the component builds the EventAdapter
     *
     * @return the EventAdapter object
     */
    public EventAdapter build() {
        // Each call builds a new adapter from the current state, so one builder can produce
        // several events, each taking whatever was set up to that point.
        return new EventAdapter(m_Min, m_Avg, m_Max, m_Limit, m_StartTime,
                                m_EndTime, m_EventType,
                                m_Input);
    }
}
