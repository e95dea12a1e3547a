/*
 * Carries one bar graph for JAXB binding through its getters and setters: a label, a unit and a
 * data table held as a list of rows of doubles.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class BarGraph {
    
	private String m_Label;
	private String m_Unit;
	private List<List<Double>> m_Data;

	public BarGraph() {
                // Begins with an empty table, so getData returns null only after setData is given
                // null.
                m_Data = new ArrayList<> ();
	}

	public String getLabel() {
		return m_Label;
	}

	public void setLabel(String Label) {
		m_Label = Label;
	}

	public String getUnit() {
		return m_Unit;
	}

	public void setUnit(String Unit) {
		m_Unit = Unit;
	}

	public List<List<Double>> getData() {
		return m_Data;
	}

	public void setData(List<List<Double>> Data) {
		m_Data = Data;
	}

    @Override
    public String toString() {
	return "BarGraph{" + "m_Label=" + m_Label + ", m_Unit=" + m_Unit + ", m_Data=" + m_Data + '}';
    }

}
