/*
 * Returns line chart results as a list of LineChart series plus four Long values named before,
 * next, start and end. JAXB binds every member through its getter/setter pair. The Long fields are
 * boxed and stay null until set, so an unset value reads as null rather than zero.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.linechart;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class LineChartResponse {

    /**
     * Starts empty, and getData hands out this same list, so series can be appended in place.
     */
    private ArrayList<LineChart> m_Data = new ArrayList<LineChart>();
    /**
     * Before
     */
    private Long m_Before;
    /**
     * Next
     */
    private Long m_Next;
    /**
     * Start
     */
    private Long m_Start;
    /**
     * End
     */
    private Long m_End;

    public ArrayList<LineChart> getData() {
        return m_Data;
    }

    public void setData(ArrayList<LineChart> data) {
        m_Data = data;
    }

    public Long getBefore() {
        return m_Before;
    }

    public void setBefore(Long before) {
        m_Before = before;
    }

    public Long getNext() {
        return m_Next;
    }

    public void setNext(Long next) {
        m_Next = next;
    }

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

    @Override
    public String toString() {
        return "LineChartResponse{" + "m_Data=" + m_Data + ", m_Before=" + m_Before + ", m_Next=" + m_Next + ", m_Start=" + m_Start + ", m_End=" + m_End + '}';
    }
}
