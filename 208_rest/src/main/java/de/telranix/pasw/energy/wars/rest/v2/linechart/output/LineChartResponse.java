/*
 * Collects the line charts that answer one request, together with the shown window and its
 * neighbours. JAXB reads and writes it through property access, so the serialized names come from
 * the getters. The four window bounds are boxed Longs that stay null until set.
 */
package de.telranix.pasw.energy.wars.rest.v2.linechart.output;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The charts of a line chart request and the window they show (start, end) with the windows
 * before and after it, all in epoch milliseconds.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class LineChartResponse {

    /**
     * Empty by default. getData returns the live list, so callers can add charts to it directly
     * instead of calling setData.
     */
    private ArrayList<LineChart> m_Data = new ArrayList<>();
    private Long m_Before;
    private Long m_Next;
    private Long m_Start;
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
