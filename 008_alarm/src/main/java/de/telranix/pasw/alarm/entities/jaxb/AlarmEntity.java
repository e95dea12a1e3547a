/*
 * Holds one alarm as a JAXB-bindable bean: each setter stores its value and fires a
 * PropertyChangeEvent through one shared PropertyChangeSupport, so listeners can follow
 * acknowledgement, escalation and other changes. Besides the entity version, it keeps separate
 * counters for the alarm-details list and the log list, each with an incrAndGet method that bumps
 * it through its setter. importOther copies every field from another IAlarmEntity through those
 * same setters, so listeners see a full import as a series of single-field events.
 */
package de.telranix.pasw.alarm.entities.jaxb;

import de.telranix.pasw.alarm.entities.IAlarmEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With PROPERTY access JAXB maps getter/setter pairs. The boolean properties use is-prefixed
 * getters, which JAXB accepts for primitive boolean. The incrAndGet methods have no setters, so
 * they stay unmapped.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "AlarmEntity")
public class AlarmEntity implements IAlarmEntity {
    /**
     * The event source is this alarm; the field is final, so the listener list is never swapped
     * out.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    /**
     * Defaults are empty strings, false flags and zero numbers, so a newly built alarm has no null
     * fields until a setter stores one.
     */
    private String m_UUID = "";
    private boolean m_Acknowledge = false;
    private String m_AcknowledgeComment = "";
    private String m_AcknowledgeUser = "";
    private boolean m_AcknowledgeExecuted = false;
    private long m_AlarmDetailsListVersion = 0;
    private String m_AlarmPlanUUID = "";
    private boolean m_BackToNormal = false;
    private String m_ChangedByServer = "";
    private long m_Created = 0;
    private int m_EscalationLevel = 0;
    private long m_LastEscalation = 0;
    private long m_LogListVersion = 0;
    private String m_Name = "";
    private String m_SourceEmitterInstance = "";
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

        // UUID is the only property name in upper case, and listeners that filter by name must use
        // it exactly. No event fires when old and new are equal and non-null.
        m_PCS.firePropertyChange("UUID", old, UUID);
    }

    @Override
    @XmlElement
    public boolean isAcknowledge() {
        return m_Acknowledge;
    }

    @Override
    public void setAcknowledge(boolean acknowledge) {
        boolean old = m_Acknowledge;
        m_Acknowledge = acknowledge;

        // The boolean overload fires only on an actual flip, so setting true on a flag that is
        // already true notifies no one.
        m_PCS.firePropertyChange("acknowledge", old, acknowledge);
    }

    @Override
    @XmlElement
    public boolean isAcknowledgeExecuted() {
        return m_AcknowledgeExecuted;
    }

    @Override
    public void setAcknowledgeExecuted(boolean acknowledgeExecuted) {
        boolean old = m_AcknowledgeExecuted;
        m_AcknowledgeExecuted = acknowledgeExecuted;

        m_PCS.firePropertyChange("acknowledgeExecuted", old, acknowledgeExecuted);
    }

    @Override
    @XmlElement
    public String getAcknowledgeComment() {
        return m_AcknowledgeComment;
    }

    @Override
    public void setAcknowledgeComment(String acknowledgeComment) {
        String old = m_AcknowledgeComment;
        m_AcknowledgeComment = acknowledgeComment;

        m_PCS.firePropertyChange("acknowledgeComment", old, acknowledgeComment);
    }

    @Override
    @XmlElement
    public String getAcknowledgeUser() {
        return m_AcknowledgeUser;
    }

    @Override
    public void setAcknowledgeUser(String acknowledgeUser) {
        String old = m_AcknowledgeUser;
        m_AcknowledgeUser = acknowledgeUser;

        m_PCS.firePropertyChange("acknowledgeUser", old, acknowledgeUser);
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

        // Autoboxed to Long, so an unchanged count raises no event.
        m_PCS.firePropertyChange("alarmDetailsListVersion", old, alarmDetailsListVersion);
    }

    /**
     * Bumps the details-list counter through its setter so the change is announced: 7 becomes 8,
     * an event from 7 to 8 fires, and 8 is returned. This counter is independent of version, which
     * this call leaves untouched.
     */
    @Override
    public long incrAndGetAlarmDetailsListVersion() {
        long nextNum = getAlarmDetailsListVersion() + 1;
        setAlarmDetailsListVersion(nextNum);

        return nextNum;
    }

    @Override
    @XmlElement
    public String getAlarmPlanUUID() {
        return m_AlarmPlanUUID;
    }

    @Override
    public void setAlarmPlanUUID(String alarmPlanUUID) {
        String old = m_AlarmPlanUUID;
        m_AlarmPlanUUID = alarmPlanUUID;

        m_PCS.firePropertyChange("alarmPlanUUID", old, alarmPlanUUID);
    }

    @Override
    @XmlElement
    public boolean isBackToNormal() {
        return m_BackToNormal;
    }

    @Override
    public void setBackToNormal(boolean backToNormal) {
        boolean old = m_BackToNormal;
        m_BackToNormal = backToNormal;

        m_PCS.firePropertyChange("backToNormal", old, backToNormal);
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
    public int getEscalationLevel() {
        return m_EscalationLevel;
    }

    @Override
    public void setEscalationLevel(int escalationLevel) {
        int old = m_EscalationLevel;
        m_EscalationLevel = escalationLevel;

        // Escalation level and last escalation have separate setters with no link between them, so
        // updating both takes two calls and fires two events.
        m_PCS.firePropertyChange("escalationLevel", old, escalationLevel);
    }

    @Override
    @XmlElement
    public long getLastEscalation() {
        return m_LastEscalation;
    }

    @Override
    public void setLastEscalation(long lastEscalation) {
        long old = m_LastEscalation;
        m_LastEscalation = lastEscalation;

        m_PCS.firePropertyChange("lastEscalation", old, lastEscalation);
    }

    @Override
    @XmlElement
    public long getLogListVersion() {
        return m_LogListVersion;
    }

    @Override
    public void setLogListVersion(long logListVersion) {
        long old = m_LogListVersion;
        m_LogListVersion = logListVersion;

        m_PCS.firePropertyChange("logListVersion", old, logListVersion);
    }

    /**
     * Same pattern for the log-list counter: read it with getLogListVersion, add one, write it
     * with setLogListVersion and return the new value. At Long.MAX_VALUE it wraps to
     * Long.MIN_VALUE.
     */
    @Override
    public long incrAndGetLogListVersion() {
        long nextNum = getLogListVersion() + 1;
        setLogListVersion(nextNum);

        return nextNum;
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
    public String getSourceEmitterInstance() {
        return m_SourceEmitterInstance;
    }

    @Override
    public void setSourceEmitterInstance(String sourceEmitterInstance) {
        String old = m_SourceEmitterInstance;
        m_SourceEmitterInstance = sourceEmitterInstance;

        m_PCS.firePropertyChange("sourceEmitterInstance", old, sourceEmitterInstance);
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
     * Only the entity version changes here; neither list counter is touched, so callers that need
     * all of them bumped must call each method.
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
     * Copies all seventeen fields from other in declaration order. Each differing value fires its
     * own event as it is set, so a listener running mid-copy sees a partly imported alarm. Version
     * and both list counters are copied, not incremented. A null other throws NullPointerException
     * before any field changes.
     */
    @Override
    public void importOther(IAlarmEntity other) {
        AlarmEntity target = this;
        target.setUUID(other.getUUID());
        target.setAcknowledge(other.isAcknowledge());
        target.setAcknowledgeComment(other.getAcknowledgeComment());
        target.setAcknowledgeUser(other.getAcknowledgeUser());
        target.setAcknowledgeExecuted(other.isAcknowledgeExecuted());
        target.setAlarmDetailsListVersion(other.getAlarmDetailsListVersion());
        target.setAlarmPlanUUID(other.getAlarmPlanUUID());
        target.setBackToNormal(other.isBackToNormal());
        target.setChangedByServer(other.getChangedByServer());
        target.setCreated(other.getCreated());
        target.setEscalationLevel(other.getEscalationLevel());
        target.setLastEscalation(other.getLastEscalation());
        target.setLogListVersion(other.getLogListVersion());
        target.setName(other.getName());
        target.setSourceEmitterInstance(other.getSourceEmitterInstance());
        target.setUpdated(other.getUpdated());
        target.setVersion(other.getVersion());
    }

}
