/*
 * Holds one energy amount with its value type, unit and start and end times, marshalled as an XML
 * "energy" element; the constructor and setters store values as given.
 */
package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Restful entity for energy
 * 
 */
@XmlRootElement(name = "energy")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EnergyEnt {
    private ValueTypeEnt m_ValueType;
    /**
     * A primitive double, so an instance from the no-argument constructor reports 0.0 here while
     * the unit and value type are null.
     */
    private double m_Energy;
    private String m_Unit;
    private long m_StartTime;
    private long m_EndTime;

    /**
     * Empty argument constructor
     */
    public EnergyEnt() {
    }

    /**
     * Nothing checks that start precedes end or that the unit fits the value type; callers supply
     * consistent values.
     */
    public EnergyEnt(ValueTypeEnt valueType, double energy, String unit, long start, long end) {
        this.m_ValueType = valueType;
        this.m_Energy = energy;
        this.m_Unit = unit;
        this.m_StartTime = start;
        this.m_EndTime = end;
    }

	/**
	 * Fixed sample: 2774.0 kWh for the value type built from Values.ActiveEnergy and Types.L1,
	 * with constant start and end times.
	 */
	public static EnergyEnt getExample() {
		return new EnergyEnt(ValueTypeEnt.of(Values.ActiveEnergy, Types.L1),
						  2774.0,
						  "kWh",
						  123456789,
						  234567890);
	}

    public ValueTypeEnt getValueType() {
        return m_ValueType;
    }

    public void setValueType(ValueTypeEnt value) {
        this.m_ValueType = value;
    }

    public double getEnergy() {
        return m_Energy;
    }

    public void setEnergy(double energy) {
        this.m_Energy = energy;
    }	

    public String getUnit() {
        return m_Unit;
    }

    public void setUnit(String unit) {
        this.m_Unit = unit;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(long start) {
        this.m_StartTime = start;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(long end) {
        this.m_EndTime = end;
    }
}
