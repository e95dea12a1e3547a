/*
 * Holds the state of a single alarm for the alarm list: its identity and naming, start and update
 * times, escalation level and cause, acknowledgement and back-to-normal flags with their
 * timestamps, and per-key lists of AlarmDetail entries. Each field keeps its Java default until a
 * setter runs: null for strings and the map, 0 for times and the level, false for flags. Under
 * JAXB property access the bound names come from getter/setter pairs, so the acknowledgement user
 * and comment are bound with the accessors' spelling, acknowlegdeUser and acknowlegdeComment.
 */
package de.telranix.pasw.rest.alarm.list.model;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class Alarm {

    private String m_Id;
    private String m_Name;
    private String m_Type;
    private String m_Project;

    private long m_StartTime;
    private long m_Updated;
    private int m_EscalationLevel;
    private boolean m_IsBackToNormal;
    private String m_Cause;

    private boolean m_Acknowledge;

    /**
     * Maps a string key to its AlarmDetail list. The setter stores the given map by reference, so
     * the caller and this alarm share it.
     */
    private Map<String, List<AlarmDetail>> m_AlarmDetails;
    private String m_AcknowlegdeUser;
    private String m_AcknowlegdeComment;
    /**
     * Both timestamps are primitive longs, so an unset time reads as 0 rather than null.
     */
    private long m_AcknowledgeTimestamp;
    private long m_BackToNormalTimestamp;

    public Alarm() {
        
    }
    
    public String getAcknowlegdeUser() {
        return m_AcknowlegdeUser;
    }

    public void setAcknowlegdeUser(String acknowlegdeUser) {
        m_AcknowlegdeUser = acknowlegdeUser;
    }

    public String getAcknowlegdeComment() {
        return m_AcknowlegdeComment;
    }

    public void setAcknowlegdeComment(String acknowlegdeComment) {
        m_AcknowlegdeComment = acknowlegdeComment;
    }

    public Map<String, List<AlarmDetail>> getAlarmDetails() {
        return m_AlarmDetails;
    }

    public void setAlarmDetails(Map<String, List<AlarmDetail>> alarmDetails) {
        m_AlarmDetails = alarmDetails;
    }

    /**
     * The pair isAcknowledge/setAcknowledge reads and writes m_Acknowledge, which gives the bound
     * property the name acknowledge.
     */
    public boolean isAcknowledge() {
        return m_Acknowledge;
    }

    public void setAcknowledge(boolean isAcknowledge) {
        m_Acknowledge = isAcknowledge;
    }

    public String getCause() {
        return m_Cause;
    }

    public void setCause(String cause) {
        m_Cause = cause;
    }

    public long getUpdated() {
        return m_Updated;
    }

    public void setUpdated(long updated) {
        m_Updated = updated;
    }

    public int getEscalationLevel() {
        return m_EscalationLevel;
    }

    public void setEscalationLevel(int escalationLevel) {
        m_EscalationLevel = escalationLevel;
    }

    public void setId(String id) {
        this.m_Id = id;
    }

    public void setName(String name) {
        this.m_Name = name;
    }

    public void setProject(String project) {
        this.m_Project = project;
    }

    public void setType(String type) {
        this.m_Type = type;
    }

    public void setStartTime(long startTime) {
        this.m_StartTime = startTime;
    }

    /**
     * Writes the same field as setBackToNormal below, so whichever of the two runs last decides
     * the value that isBackToNormal returns.
     */
    public void setIsBackToNormal(boolean isBackToNormal) {
        this.m_IsBackToNormal = isBackToNormal;
    }

    public void setBackToNormal(boolean backToNormal) {
        this.m_IsBackToNormal = backToNormal;
    }

    public String getId() {
        return m_Id;
    }

    public String getName() {
        return m_Name;
    }

    public String getProject() {
        return m_Project;
    }

    public String getType() {
        return m_Type;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public boolean isBackToNormal() {
        return m_IsBackToNormal;
    }

    public long getAcknowledgeTimestamp() {
        return m_AcknowledgeTimestamp;
    }

    public void setAcknowledgeTimestamp(long ts) {
        m_AcknowledgeTimestamp = ts;
    }

    public long getBackToNormalTimestamp() {
        return m_BackToNormalTimestamp;
    }

    public void setBackToNormalTimestamp(long ts) {
        m_BackToNormalTimestamp = ts;
    }

    /**
     * Concatenates every field, and includes the details map through its own toString, so the text
     * grows with the number of details.
     */
    @Override
    public String toString() {
        return "Alarm{" + "m_Id=" + m_Id + ", m_Name=" + m_Name + ", m_Type=" + m_Type + ", m_Project=" + m_Project +
                ", m_StartTime=" + m_StartTime + ", m_Updated=" + m_Updated + ", m_EscalationLevel=" +
                m_EscalationLevel + ", m_IsBackToNormal=" + m_IsBackToNormal + ", m_Cause=" + m_Cause +
                ", m_Acknowledge=" + m_Acknowledge + ", m_AlarmDetails=" + m_AlarmDetails + ", m_AcknowlegdeUser=" +
                m_AcknowlegdeUser + ", m_AcknowlegdeComment=" + m_AcknowlegdeComment + ", m_AcknowledgeTimestamp=" +
                m_AcknowledgeTimestamp + ", m_BackToNormalTimestamp=" + m_BackToNormalTimestamp + '}';
    }

}
