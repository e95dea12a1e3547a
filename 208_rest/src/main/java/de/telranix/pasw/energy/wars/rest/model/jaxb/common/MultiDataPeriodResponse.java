/*
 * Answers a batch period request with one shared unit plus a list of DataPeriodResponse series,
 * each of which also carries its own unit. Both fields are null until set and are exposed to JAXB
 * through getters and setters.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class MultiDataPeriodResponse {
   
	private String m_Unit;
	private ArrayList<DataPeriodResponse> m_Data;

	public ArrayList<DataPeriodResponse> getData() {
		return m_Data;
	}

	public void setData(ArrayList<DataPeriodResponse> Data) {
		m_Data = Data;
	}

	public String getUnit() {
		return m_Unit;
	}

	public void setUnit(String Unit) {
		m_Unit = Unit;
	}

    @Override
    public String toString() {
        return "MultiDataPeriodResponse{" + "m_Unit=" + m_Unit + ", m_Data=" + m_Data + '}';
    }

}
