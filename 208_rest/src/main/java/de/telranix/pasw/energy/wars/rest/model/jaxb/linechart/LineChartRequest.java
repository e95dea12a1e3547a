/*
 * Carries the parameters of a line chart query: start, end and period as plain strings, and the
 * devices to chart as a list of DeviceCommon. JAXB reads and writes it through the getter/setter
 * pairs, and no parsing or checking of the strings happens here.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.linechart;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class LineChartRequest {

    /**
     * Start time
     */
    private String m_Start;
    /**
     * End time
     */
    private String m_End;
    /**
     * Period
     */
    private String m_Period;
    /**
     * IDs: A list of devices.
     */
    private ArrayList<DeviceCommon> m_Ids = new ArrayList<DeviceCommon>();

    public String getStart() {
        return m_Start;
    }

    public void setStart(String start) {
        m_Start = start;
    }

    public String getEnd() {
        return m_End;
    }

    public void setEnd(String end) {
        m_End = end;
    }

    public String getPeriod() {
        return m_Period;
    }

    public void setPeriod(String period) {
        m_Period = period;
    }

    public ArrayList<DeviceCommon> getIds() {
        return m_Ids;
    }

    /**
     * Replaces the list reference outright, so passing null leaves getIds returning null instead
     * of the empty list created at construction.
     */
    public void setIds(ArrayList<DeviceCommon> ids) {
        m_Ids = ids;
    }

    @Override
    public String toString() {
        return "LineChartRequest{" + "m_Start=" + m_Start + ", m_End=" + m_End + ", m_Period=" + m_Period + ", m_Ids=" + m_Ids + '}';
    }
}
