/*
 * Holds one action instance as a JAXB-bindable bean whose setters report every field change to
 * registered PropertyChangeListeners through one shared PropertyChangeSupport. JAXB, importOther
 * and direct callers all write through the same setters, so each of these paths raises events.
 * incrAndGetVersion bumps the version counter in place. importOther overwrites every field from
 * another IActionInstanceEntity, version included, rather than merging them.
 */
package de.telranix.pasw.alarm.entities.jaxb;

import de.telranix.pasw.alarm.entities.IActionInstanceEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * PROPERTY access makes JAXB bind through getter/setter pairs rather than fields, so unmarshalling
 * calls each setter and a new property needs both accessors; incrAndGetVersion has no matching
 * setter and is not mapped.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "ActionInstanceEntity")
public class ActionInstanceEntity implements IActionInstanceEntity {
    /**
     * Created with this entity as the event source; it is final, so listeners registered on it
     * stay attached for the object's whole life.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    /**
     * String fields start as empty strings rather than null, so a fresh entity marshals every
     * element; a setter can still store null.
     */
    private String m_UUID = "";
    private long m_AlarmActionListVersion = 0;
    private String m_AlarmChangeReason = "";
    private String m_ChangedByServer = "";
    private String m_ConfigurationProperties = "";
    private long m_Created = 0;
    private String m_Description = "";
    private int m_EscalationLevel = 0;
    private String m_Name = "";
    private String m_ParentAlarmPlan = "";
    private long m_SortKey = 0;
    private long m_Updated = 0;
    private long m_Version = 0;

    @Override
    @XmlElement
    public String getUUID() {
        return m_UUID;
    }

    @Override
    public void setUUID(String UUID) {
        String old = m_UUID;
        m_UUID = UUID;

        // Event names match the property names exactly, including the upper-case UUID. No event
        // fires when old and new are equal and non-null, but null to null still fires.
        m_PCS.firePropertyChange("UUID", old, UUID);
    }

    @Override
    @XmlElement
    public long getAlarmActionListVersion() {
        return m_AlarmActionListVersion;
    }

    @Override
    public void setAlarmActionListVersion(long alarmActionListVersion) {
        long old = m_AlarmActionListVersion;
        m_AlarmActionListVersion = alarmActionListVersion;

        // The long values are boxed to Long here, so an unchanged number such as 3 to 3 compares
        // equal and raises no event.
        m_PCS.firePropertyChange("alarmActionListVersion", old, alarmActionListVersion);
    }

    @Override
    @XmlElement
    public String getAlarmChangeReason() {
        return m_AlarmChangeReason;
    }

    @Override
    public void setAlarmChangeReason(String alarmChangeReason) {
        String old = m_AlarmChangeReason;
        m_AlarmChangeReason = alarmChangeReason;

        m_PCS.firePropertyChange("alarmChangeReason", old, alarmChangeReason);
    }

    @Override
    @XmlElement
    public String getChangedByServer() {
        return m_ChangedByServer;
    }

    @Override
    public void setChangedByServer(String changedByServer) {
        String old = m_ChangedByServer;
        m_ChangedByServer = changedByServer;

        m_PCS.firePropertyChange("changedByServer", old, changedByServer);
    }

    @Override
    @XmlElement
    public String getConfigurationProperties() {
        return m_ConfigurationProperties;
    }

    @Override
    public void setConfigurationProperties(String configurationProperties) {
        String old = m_ConfigurationProperties;
        m_ConfigurationProperties = configurationProperties;

        m_PCS.firePropertyChange("configurationProperties", old, configurationProperties);
    }

    @Override
    @XmlElement
    public long getCreated() {
        return m_Created;
    }

    @Override
    public void setCreated(long created) {
        long old = m_Created;
        m_Created = created;

        m_PCS.firePropertyChange("created", old, created);
    }

    @Override
    @XmlElement
    public String getDescription() {
        return m_Description;
    }

    @Override
    public void setDescription(String description) {
        String old = m_Description;
        m_Description = description;

        m_PCS.firePropertyChange("description", old, description);
    }

    @Override
    @XmlElement
    public int getEscalationLevel() {
        return m_EscalationLevel;
    }

    @Override
    public void setEscalationLevel(int escalationLevel) {
        int old = m_EscalationLevel;
        m_EscalationLevel = escalationLevel;

        // The int overload fires only when the two numbers differ.
        m_PCS.firePropertyChange("escalationLevel", old, escalationLevel);
    }

    @Override
    @XmlElement
    public String getName() {
        return m_Name;
    }

    @Override
    public void setName(String name) {
        String old = m_Name;
        m_Name = name;

        m_PCS.firePropertyChange("name", old, name);
    }

    @Override
    @XmlElement
    public String getParentAlarmPlan() {
        return m_ParentAlarmPlan;
    }

    @Override
    public void setParentAlarmPlan(String parentAlarmPlan) {
        String old = m_ParentAlarmPlan;
        m_ParentAlarmPlan = parentAlarmPlan;

        m_PCS.firePropertyChange("parentAlarmPlan", old, parentAlarmPlan);
    }

    @Override
    @XmlElement
    public long getSortKey() {
        return m_SortKey;
    }

    @Override
    public void setSortKey(long sortKey) {
        long old = m_SortKey;
        m_SortKey = sortKey;

        m_PCS.firePropertyChange("sortKey", old, sortKey);
    }

    @Override
    @XmlElement
    public long getUpdated() {
        return m_Updated;
    }

    @Override
    public void setUpdated(long updated) {
        long old = m_Updated;
        m_Updated = updated;

        m_PCS.firePropertyChange("updated", old, updated);
    }

    @Override
    @XmlElement
    public long getVersion() {
        return m_Version;
    }

    @Override
    public void setVersion(long version) {
        long old = m_Version;
        m_Version = version;

        m_PCS.firePropertyChange("version", old, version);
    }

    /**
     * Reads through getVersion and writes through setVersion, so listeners see the change: version
     * 4 becomes 5, a version event from 4 to 5 fires, and 5 is returned. At Long.MAX_VALUE the sum
     * wraps to Long.MIN_VALUE.
     */
    @Override
    public long incrAndGetVersion() {
        long nextNum = getVersion() + 1;
        setVersion(nextNum);

        return nextNum;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners registered here receive events for every property; this class offers no
        // registration for a single property name.
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    /**
     * Copies all thirteen fields of other through this object's setters in declaration order, so
     * listeners get one event per differing field, fired as soon as that field is set, and a
     * listener running mid-copy sees a partly updated object. The version is copied as is, not
     * incremented. A null other throws NullPointerException at the first getter, before any field
     * changes.
     */
    @Override
    public void importOther(IActionInstanceEntity other) {
        ActionInstanceEntity target = this;
        target.setUUID(other.getUUID());
        target.setAlarmActionListVersion(other.getAlarmActionListVersion());
        target.setAlarmChangeReason(other.getAlarmChangeReason());
        target.setChangedByServer(other.getChangedByServer());
        target.setConfigurationProperties(other.getConfigurationProperties());
        target.setCreated(other.getCreated());
        target.setDescription(other.getDescription());
        target.setEscalationLevel(other.getEscalationLevel());
        target.setName(other.getName());
        target.setParentAlarmPlan(other.getParentAlarmPlan());
        target.setSortKey(other.getSortKey());
        target.setUpdated(other.getUpdated());
        target.setVersion(other.getVersion());
    }

}
