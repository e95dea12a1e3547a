/*
 * Holds one alarm plan record as a mutable bean that JAXB maps to and from XML through its
 * annotated getter/setter pairs, under the root element AlarmPlanEntity. Each setter stores the
 * new value first and then passes the old and new values to the listeners held in one
 * PropertyChangeSupport. The three incrAndGet methods and importOther write only through those
 * setters, so listeners also see counter increments and bulk copies. Fields start as empty strings
 * and zeros, so a fresh instance returns no nulls until a setter is given null.
 */
package de.telranix.pasw.alarm.entities.jaxb;

import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB implementation of IAlarmPlanEntity,<br>
 * additionally adding support for JavaBeans property change events    
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="AlarmPlanEntity")
public class AlarmPlanEntity implements IAlarmPlanEntity {
	
	/**
	 * Has no getter/setter pair, so property access keeps it out of the XML; it holds the listener
	 * list for this instance alone.
	 */
	private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
	
	private String m_UUID = "";
	
	/**
	 * One of three independent counters here, alongside escalatorListVersion and version; each one
	 * changes only through its own setter, its incrAndGet method or importOther.
	 */
	private long m_AlarmActionListVersion = 0L;
	
	private String m_ChangedByServer = "";
	
	private long m_Created = 0L;
	
	private String m_Description = "";
	
	private long m_EscalatorListVersion = 0L;
	
	private String m_Name = "";
	
	private long m_Updated = 0L;
	
	private long m_Version = 0L;
	
	@Override public @XmlElement String getUUID() {
		return this.m_UUID;
	}
	@Override public void setUUID(final String value) {
		final String old = this.m_UUID;
		this.m_UUID = value;
		// firePropertyChange sends nothing when old and new are equal and non-null, so setting the
		// same UUID twice notifies once, while null to null still fires. This event name is
		// upper-case "UUID", unlike the others, and name filters must match it exactly.
		this.m_PCS.firePropertyChange("UUID", old, value);
	}
	
	@Override public @XmlElement long getAlarmActionListVersion() {
		return this.m_AlarmActionListVersion;
	}
	@Override public void setAlarmActionListVersion(final long value) {
		final long old = this.m_AlarmActionListVersion;
		this.m_AlarmActionListVersion = value;
		// The longs are boxed to Long here, so the equal-value skip applies too: setting 3 over 3
		// fires no event.
		this.m_PCS.firePropertyChange("alarmActionListVersion", old, value);
	}
	@Override public long incrAndGetAlarmActionListVersion() {
		// Reads through the getter, adds one and writes back through the setter so listeners are
		// told; for example, 4 becomes 5, fires 4 to 5 and returns 5. Long.MAX_VALUE plus one
		// wraps to Long.MIN_VALUE.
		long nextNum = getAlarmActionListVersion() + 1;
		setAlarmActionListVersion(nextNum);
		return nextNum;
	}
	
	@Override public @XmlElement String getChangedByServer() {
		return this.m_ChangedByServer;
	}
	@Override public void setChangedByServer(final String value) {
		final String old = this.m_ChangedByServer;
		this.m_ChangedByServer = value;
		this.m_PCS.firePropertyChange("changedByServer", old, value);
	}
	
	@Override public @XmlElement long getCreated() {
		return this.m_Created;
	}
	@Override public void setCreated(final long value) {
		final long old = this.m_Created;
		this.m_Created = value;
		this.m_PCS.firePropertyChange("created", old, value);
	}
	
	@Override public @XmlElement String getDescription() {
		return this.m_Description;
	}
	@Override public void setDescription(final String value) {
		final String old = this.m_Description;
		this.m_Description = value;
		this.m_PCS.firePropertyChange("description", old, value);
	}
	
	@Override public @XmlElement long getEscalatorListVersion() {
		return this.m_EscalatorListVersion;
	}
	@Override public void setEscalatorListVersion(final long value) {
		final long old = this.m_EscalatorListVersion;
		this.m_EscalatorListVersion = value;
		this.m_PCS.firePropertyChange("escalatorListVersion", old, value);
	}
	@Override public long incrAndGetEscalatorListVersion() {
		// Same read-add-write steps as the action list counter, on a separate value.
		long nextNum = getEscalatorListVersion() + 1;
		setEscalatorListVersion(nextNum);
		return nextNum;
	}
	
	@Override public @XmlElement String getName() {
		return this.m_Name;
	}
	@Override public void setName(final String value) {
		final String old = this.m_Name;
		this.m_Name = value;
		this.m_PCS.firePropertyChange("name", old, value);
	}
	
	@Override public @XmlElement long getUpdated() {
		return this.m_Updated;
	}
	@Override public void setUpdated(final long value) {
		final long old = this.m_Updated;
		this.m_Updated = value;
		this.m_PCS.firePropertyChange("updated", old, value);
	}
	
	@Override public @XmlElement long getVersion() {
		return this.m_Version;
	}
	@Override public void setVersion(final long value) {
		final long old = this.m_Version;
		this.m_Version = value;
		this.m_PCS.firePropertyChange("version", old, value);
	}
	@Override public long incrAndGetVersion() {
		// Same steps for the record's own version counter.
		long nextNum = getVersion() + 1;
		setVersion(nextNum);
		return nextNum;
	}
	
	/**
	 * Listeners added here get events from every setter, including the calls made inside
	 * incrAndGet and importOther.
	 */
	@Override public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.m_PCS.addPropertyChangeListener(listener);
	}
	@Override public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.m_PCS.removePropertyChangeListener(listener);
	}
	
	@Override public void importOther(final IAlarmPlanEntity other) {
		final AlarmPlanEntity inst = this;
		
		// Copies all nine properties through the setters in this order, so each changed property
		// fires its own event and a listener may see a partial copy, such as a new UUID with the
		// old name. A null other throws NullPointerException here, and listeners on other are not
		// carried over.
		inst.setUUID( other.getUUID() );
		inst.setAlarmActionListVersion( other.getAlarmActionListVersion() );
		inst.setChangedByServer( other.getChangedByServer() );
		inst.setCreated( other.getCreated() );
		inst.setDescription( other.getDescription() );
		inst.setEscalatorListVersion( other.getEscalatorListVersion() );
		inst.setName( other.getName() );
		inst.setUpdated( other.getUpdated() );
		inst.setVersion( other.getVersion() );
	}
	
}
