/*
 * Holds a single value with a start and end time, marshalled as an XML "inputvalue" element.
 */
package de.telranix.pasw.server.wars.entities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Restful entity for inputvalues
 * 
 */
@XmlRootElement(name = "inputvalue")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class InputValueEnt {
    /**
     * The explicit 0 equals the default a long field gets anyway.
     */
    private long m_StartTime = 0;
    private long m_EndTime;
    private double m_Value;

	/**
	 * Empty constructor
	 */
    public InputValueEnt() {
    }

    public InputValueEnt(long startTime, long endTime, double value) {
        this.m_StartTime = startTime;
        this.m_EndTime = endTime;
        this.m_Value = value;
    }

	public static InputValueEnt getExample() {
		// The float literal 230.55f is widened to double, so the stored value is
		// 230.5500030517578125, not 230.55.
		return new InputValueEnt(1357110000000000000L, 1357110900000000000L, 230.55f);
	}

    public long getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(long starttime) {
        this.m_StartTime = starttime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(long endtime) {
        this.m_EndTime = endtime;
    }

	public double getValue() {
		return m_Value;
	}

    public void setValue(double value) {
        this.m_Value = value;
    }
}
