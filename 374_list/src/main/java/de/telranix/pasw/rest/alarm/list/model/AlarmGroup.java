/*
 * Summarises a group of alarms for display: id, name, project, type and its display name, an
 * amount, the last update time, an active flag, an optional acknowledgement time and an
 * update-permission flag. With no explicit constructor, the default constructor Java supplies
 * leaves each field at its default until setters fill it. Under JAXB property access the bound
 * names come from getter/setter pairs, so isIsActive/setIsActive bind as isActive and
 * isIsUpdatePermitted/setIsUpdatePermitted bind as isUpdatePermitted.
 */
package de.telranix.pasw.rest.alarm.list.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class AlarmGroup {

    private String m_Id;
    private String m_Name;
    private String m_Project;
    private String m_TypeDisplayName;
    private String m_Type;
    private int m_Amount;
    private long m_Updated; // lastEscalation
    private boolean m_IsActive;
    /**
     * A boxed Long, unlike Alarm's primitive timestamp, so a group can report having no
     * acknowledgement time as null. Callers that unbox it must check for null first.
     */
    private Long m_AcknowledgeTimestamp;
    private boolean m_IsUpdatePermitted;


    public boolean isIsUpdatePermitted() {
        return m_IsUpdatePermitted;
    }

    public void setIsUpdatePermitted(boolean isUpdatePermitted) {
        m_IsUpdatePermitted = isUpdatePermitted;
    }
    
    public Long getAcknowledgeTimestamp() {
        return m_AcknowledgeTimestamp;
    }

    public void setAcknowledgeTimestamp(Long acknowledgeTimestamp) {
        this.m_AcknowledgeTimestamp = acknowledgeTimestamp;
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

    public void setTypeDisplayName(String typeDisplayName) {
        this.m_TypeDisplayName = typeDisplayName;
    }

    public void setType(String type) {
        m_Type = type;
    }

    public void setAmount(int amount) {
        m_Amount = amount;
    }

    public void setUpdated(long lastEscalation) {
        this.m_Updated = lastEscalation;
    }

    public void setIsActive(boolean isActive) {
        m_IsActive = isActive;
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

    public String getTypeDisplayName() {
        return m_TypeDisplayName;
    }

    public String getType() {
        return m_Type;
    }

    public int getAmount() {
        return m_Amount;
    }

    /**
     * isActive and isIsActive both read m_IsActive, so the two always agree. Only isIsActive has a
     * matching setter, setIsActive.
     */
    public boolean isActive() {
        return m_IsActive;
    }

    public boolean isIsActive() {
        return m_IsActive;
    }

    public long getUpdated() {
        return m_Updated;
    }

    @Override
    public String toString() {
        return "AlarmGroup{m_Id=" + m_Id + ", m_Name=" + m_Name + ", m_Project=" + m_Project +       
                ", m_TypeDisplayName=" + m_TypeDisplayName + ", m_Type=" + m_Type +
                ", m_Amount=" + m_Amount + ", m_Updated=" + m_Updated +
                ", m_IsActive=" + m_IsActive + ", m_AcknowledgeTimestamp=" + m_AcknowledgeTimestamp + 
                ", m_IsUpdatePermitted=" + m_IsUpdatePermitted + "}";
    }
}
