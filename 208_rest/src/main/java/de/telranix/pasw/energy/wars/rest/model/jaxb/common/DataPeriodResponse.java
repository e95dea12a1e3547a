/*
 * Returns one series of period data: a description, a unit, a string named Mess and a table of
 * doubles as nested ArrayLists. Each field is settable and readable by JAXB through its getter and
 * setter pair.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class DataPeriodResponse {
   
	private String m_Description;
	private String m_Unit;
	private String m_Mess;
	/**
	 * Declared as ArrayList rather than List, so callers must supply ArrayList instances; it stays
	 * null until setData runs.
	 */
	private ArrayList<ArrayList<Double>> m_Data;

	public ArrayList<ArrayList<Double>> getData() {
		return m_Data;
	}

	public void setData(ArrayList<ArrayList<Double>> Data) {
		m_Data = Data;
	}

	public String getDescription() {
		return m_Description;
	}

	public void setDescription(String Description) {
		m_Description = Description;
	}

	public String getUnit() {
		return m_Unit;
	}

	public void setUnit(String Unit) {
		m_Unit = Unit;
	}

	public String getMess() {
		return m_Mess;
	}

	public void setMess(String Mess) {
		m_Mess = Mess;
	}

    @Override
    public String toString() {
	return "DataPeriodResponse{" + "m_Description=" + m_Description + ", m_Unit=" + m_Unit + ", m_Mess=" + m_Mess + ", m_Data=" + m_Data + '}';
    }

}
