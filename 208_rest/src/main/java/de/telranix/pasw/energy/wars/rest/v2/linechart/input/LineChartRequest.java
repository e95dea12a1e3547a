package de.telranix.pasw.energy.wars.rest.v2.linechart.input;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Line chart request: start and end in epoch milliseconds (0 = not given), the period and the
 * device values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class LineChartRequest {

    /**
     * Start time in epoch milliseconds, 0 when not given.
     */
    private Long m_Start = 0L;
    /**
     * End time in epoch milliseconds, 0 when not given.
     */
    private Long m_End = 0L;
    /**
     * Period
     */
    private Period m_Period = Period.Custom;
    /**
     * IDs: A list of devices.
     */
    private ArrayList<DeviceCommon> m_Ids = new ArrayList<>();

    public Long getStart() {
        return m_Start;
    }

    public void setStart(Long start) {
        m_Start = start;
    }

    public Long getEnd() {
        return m_End;
    }

    public void setEnd(Long end) {
        m_End = end;
    }

    public Period getPeriod() {
        return m_Period;
    }

    public void setPeriod(Period period) {
        m_Period = period;
    }

    public ArrayList<DeviceCommon> getIds() {
        return m_Ids;
    }

    public void setIds(ArrayList<DeviceCommon> ids) {
        m_Ids = ids;
    }

    @Override
    public String toString() {
        return "LineChartRequest{" + "m_Start=" + m_Start + ", m_End=" + m_End + ", m_Period=" + m_Period + ", m_Ids=" + m_Ids + '}';
    }
}
