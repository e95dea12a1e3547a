/*
 * Describes one event by a minimum, average and maximum, a limit, an input, an event type and a
 * time span, marshalled as an XML "event" element. The factory of copies these from an IEvent,
 * converting only the input, while getExample fills a blank instance through the setters.
 */
package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Restful entity for event information
 * 
 */
@XmlRootElement(name = "event")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EventEnt {
    /**
     * Primitive doubles, so an instance from the no-argument constructor reports 0.0 for minimum,
     * average, maximum and limit until they are set.
     */
    private double m_Min;
    private double m_Avg;
    private double m_Max;
    private double m_Limit;
    private Input m_Input;
    private EventType m_EventType;
    private long m_StartTime;
    private long m_EndTime;
    
    /**
     * Leaves input and event type null; JAXB needs this public no-argument constructor to create
     * instances when reading XML.
     */
    public EventEnt() {
    }

    public EventEnt(double min, double avg, double max, double limit, Input input, EventType eventType, long startTime, long endTime) {
        this.m_Min = min;
        this.m_Avg = avg;
        this.m_Max = max;
        this.m_Limit = limit;
        this.m_Input = input;
        this.m_EventType = eventType;
        this.m_StartTime = startTime;
        this.m_EndTime = endTime;
    }

	/**
	 * All values are copied unchanged except the input, which InputTools.getInput derives from
	 * getIType(); a null evt throws NullPointerException.
	 */
	public static EventEnt of(IEvent evt) {
		return new EventEnt(
				evt.getMin(),
				evt.getAvg(),
				evt.getMax(),
				evt.getLimit(),
				InputTools.getInput(evt.getIType()),
				evt.getEventType(),
				evt.getStartTime(),
				evt.getEndTime());
	}

	/**
	 * Sample with a maximum of 310 above the limit of 230, of type CurrentOver on Input.L3.
	 */
	public static EventEnt getExample() {
		EventEnt dev = new EventEnt();
		dev.setMin(224);
		dev.setAvg(234);
		dev.setMax(310);
		dev.setLimit(230);
		dev.setStartTime(342344);
		dev.setEndTime(24235256);
		dev.setEventType(EventType.CurrentOver);
		dev.setInput(Input.L3);
		return dev;
	}


    public double getMin() {
        return m_Min;
    }

    public void setMin(double min) {
        this.m_Min = min;
    }

    public double getAvg() {
        return m_Avg;
    }

    public void setAvg(double avg) {
        this.m_Avg = avg;
    }

    public double getMax() {
        return m_Max;
    }

    public void setMax(double max) {
        this.m_Max = max;
    }

    public double getLimit() {
        return m_Limit;
    }

    public void setLimit(double limit) {
        this.m_Limit = limit;
    }

    public Input getInput() {
        return m_Input;
    }

    public void setInput(Input input) {
        this.m_Input = input;
    }

    public EventType getEventType() {
        return m_EventType;
    }

    public void setEventType(EventType eventType) {
        this.m_EventType = eventType;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(long startTime) {
        this.m_StartTime = startTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(long endTime) {
        this.m_EndTime = endTime;
    }
}
