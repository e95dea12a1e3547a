/*
 * Bundles the criteria for selecting alarm groups: an open-or-acknowledged state, trigger ids, a
 * start/end range and project names. Each field is a reference type, so each criterion can be left
 * null. The lists are stored and returned by reference, not copied.
 */
package de.telranix.pasw.rest.alarm.list.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class AlarmGroupFilter {

    /**
     * These are the two states a filter can name. When no state is set, m_State stays null; it
     * does not default to OPEN.
     */
    public enum AlarmState {
        OPEN,
        ACKNOWLEDGED
    }

    private AlarmState m_State;
    private List<Integer> m_TriggerIdList;
    private Long m_Start;
    private Long m_End;
    private List<String> m_ProjectList;

    public AlarmGroupFilter() {

    }

    public AlarmState getState() {
        return m_State;
    }

    public void setState(AlarmState state) {
        m_State = state;
    }

    public List<Integer> getTriggerIdList() {
        return m_TriggerIdList;
    }

    /**
     * The parameter has the same name as the field and hides it, so the this. qualifier is what
     * makes the assignment reach the field.
     */
    public void setTriggerIdList(List<Integer> m_TriggerIdList) {
        this.m_TriggerIdList = m_TriggerIdList;
    }

    public Long getStart() {
        return m_Start;
    }

    public void setStart(Long start) {
        this.m_Start = start;
    }

    public Long getEnd() {
        return m_End;
    }

    public void setEnd(Long end) {
        this.m_End = end;
    }

    public List<String> getProjectList() {
        return m_ProjectList;
    }

    public void setProjectList(List<String> projectList) {
        m_ProjectList = projectList;
    }

    @Override
    public String toString() {
        return "AlarmGroupFilter{" + "m_State=" + m_State + ", m_TriggerIdList=" + m_TriggerIdList +
                ", m_Start=" + m_Start + ", m_End=" + m_End + ", m_ProjectList=" + m_ProjectList + '}';
    }
}
