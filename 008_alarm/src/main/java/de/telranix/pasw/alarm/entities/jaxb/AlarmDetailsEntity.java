/*
 * Holds one alarm-details record as a JAXB-bindable bean whose setters each fire a
 * PropertyChangeEvent through a shared PropertyChangeSupport. JAXB, importOther and callers all
 * write through the same setters, so each of these paths notifies listeners. The jaxbDetails field
 * holds its payload as a string that this class stores without parsing.
 */
package de.telranix.pasw.alarm.entities.jaxb;

import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Property access binds XML elements through the annotated getters and their setters, so
 * unmarshalling calls each setter in turn.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "AlarmDetailsEntity")
public class AlarmDetailsEntity implements IAlarmDetailsEntity {
    /**
     * The event source is this entity, and the support object also holds the listener list for the
     * object's whole lifetime.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private String m_UUID = "";
    private long m_AlarmDetailsListVersion = 0;
    private String m_ChangedByServer = "";
    private long m_Created = 0;
    private String m_JaxbDetails = "";
    private String m_ParentAlarm = "";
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

        // Property names in events are case-sensitive: UUID is upper-case and the rest are
        // camelCase. Equal non-null old and new values suppress the event.
        m_PCS.firePropertyChange("UUID", old, UUID);
    }

    @Override
    @XmlElement
    public long getAlarmDetailsListVersion() {
        return m_AlarmDetailsListVersion;
    }

    @Override
    public void setAlarmDetailsListVersion(long alarmDetailsListVersion) {
        long old = m_AlarmDetailsListVersion;
        m_AlarmDetailsListVersion = alarmDetailsListVersion;

        // The values are boxed to Long for comparison, so setting the same number twice fires only
        // once.
        m_PCS.firePropertyChange("alarmDetailsListVersion", old, alarmDetailsListVersion);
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
    public String getJaxbDetails() {
        return m_JaxbDetails;
    }

    @Override
    public void setJaxbDetails(String jaxbDetails) {
        String old = m_JaxbDetails;
        m_JaxbDetails = jaxbDetails;

        // Stores the string exactly as given; no XML check happens here.
        m_PCS.firePropertyChange("jaxbDetails", old, jaxbDetails);
    }

    @Override
    @XmlElement
    public String getParentAlarm() {
        return m_ParentAlarm;
    }

    @Override
    public void setParentAlarm(String parentAlarm) {
        String old = m_ParentAlarm;
        m_ParentAlarm = parentAlarm;

        m_PCS.firePropertyChange("parentAlarm", old, parentAlarm);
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
     * Goes through setVersion so the bump is announced: from 0, the first call fires a version
     * event from 0 to 1 and returns 1.
     */
    @Override
    public long incrAndGetVersion() {
        long nextNum = getVersion() + 1;
        setVersion(nextNum);

        return nextNum;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    /**
     * Overwrites all eight fields from other through the setters in declaration order and copies
     * the version unchanged. Listeners get one event per differing field as it is set. A null
     * other fails with NullPointerException before any field changes.
     */
    @Override
    public void importOther(IAlarmDetailsEntity other) {
        AlarmDetailsEntity target = this;
        target.setUUID(other.getUUID());
        target.setAlarmDetailsListVersion(other.getAlarmDetailsListVersion());
        target.setChangedByServer(other.getChangedByServer());
        target.setCreated(other.getCreated());
        target.setJaxbDetails(other.getJaxbDetails());
        target.setParentAlarm(other.getParentAlarm());
        target.setUpdated(other.getUpdated());
        target.setVersion(other.getVersion());
    }

}
