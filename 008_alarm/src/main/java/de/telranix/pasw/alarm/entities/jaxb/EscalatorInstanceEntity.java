/*
 * Holds one escalator instance record as a mutable JAXB bean, marshalled through annotated
 * getter/setter pairs under the root element EscalatorInstanceEntity. Each setter writes its field
 * and then notifies the listeners in the instance's PropertyChangeSupport with the old and new
 * values. incrAndGetVersion and importOther change state only by calling those setters, so their
 * changes reach listeners too. Strings start empty, the escalation level starts at 0 and the long
 * fields at 0.
 */
package de.telranix.pasw.alarm.entities.jaxb;

import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB implementation of IEscalatorInstanceEntity,<br>
 * additionally adding support for JavaBeans property change events    
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="EscalatorInstanceEntity")
public class EscalatorInstanceEntity implements IEscalatorInstanceEntity {
	
	/**
	 * Private, with no accessors, so JAXB ignores it; its listener list belongs to this object
	 * only.
	 */
	private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
	
	private String m_UUID = "";
	
	private String m_ChangedByServer = "";
	
	private String m_ConfigurationProperties = "";
	
	private long m_Created = 0L;
	
	private String m_Description = "";
	
	/**
	 * The only int property in these entities; the code puts no range on it, so negative levels
	 * are stored as given.
	 */
	private int m_EscalationLevel = 0; 
	
	/**
	 * Here this list version changes only through its setter or importOther, because the only
	 * increment method in this class works on version.
	 */
	private long m_EscalatorListVersion = 0L;
	
	private String m_Name = "";
	
	private String m_ParentAlarmPlan = "";
	
	private long m_Updated = 0L;
	
	private long m_Version = 0L;
	
	@Override public @XmlElement String getUUID() {
		return this.m_UUID;
	}
	@Override public void setUUID(final String value) {
		final String old = this.m_UUID;
		this.m_UUID = value;
		// Equal non-null old and new values suppress the event, but two nulls still fire. The
		// event name "UUID" is upper-case while the other names start lower-case.
		this.m_PCS.firePropertyChange("UUID", old, value);
	}
	
	@Override public @XmlElement String getChangedByServer() {
		return this.m_ChangedByServer;
	}
	@Override public void setChangedByServer(final String value) {
		final String old = this.m_ChangedByServer;
		this.m_ChangedByServer = value;
		this.m_PCS.firePropertyChange("changedByServer", old, value);
	}
	
	@Override public @XmlElement String getConfigurationProperties() {
		return this.m_ConfigurationProperties;
	}
	@Override public void setConfigurationProperties(final String value) {
		final String old = this.m_ConfigurationProperties;
		this.m_ConfigurationProperties = value;
		// Kept as one opaque string; nothing here parses it.
		this.m_PCS.firePropertyChange("configurationProperties", old, value);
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
	
	@Override public @XmlElement int getEscalationLevel() {
		return this.m_EscalationLevel;
	}
	@Override public void setEscalationLevel(final int value) {
		final int old = this.m_EscalationLevel;
		this.m_EscalationLevel = value;
		// Uses the int overload of firePropertyChange, which fires only when the two ints differ,
		// so 2 over 2 is silent without any boxing.
		this.m_PCS.firePropertyChange("escalationLevel", old, value);
	}
	
	@Override public @XmlElement long getEscalatorListVersion() {
		return this.m_EscalatorListVersion;
	}
	@Override public void setEscalatorListVersion(final long value) {
		final long old = this.m_EscalatorListVersion;
		this.m_EscalatorListVersion = value;
		// The longs are boxed to Long before comparison, so an unchanged value such as 5 over 5
		// fires nothing.
		this.m_PCS.firePropertyChange("escalatorListVersion", old, value);
	}
	
	@Override public @XmlElement String getName() {
		return this.m_Name;
	}
	@Override public void setName(final String value) {
		final String old = this.m_Name;
		this.m_Name = value;
		this.m_PCS.firePropertyChange("name", old, value);
	}
	
	@Override public @XmlElement String getParentAlarmPlan() {
		return this.m_ParentAlarmPlan;
	}
	@Override public void setParentAlarmPlan(final String value) {
		final String old = this.m_ParentAlarmPlan;
		this.m_ParentAlarmPlan = value;
		// The string is stored as given; no lookup checks that a plan with this value exists.
		this.m_PCS.firePropertyChange("parentAlarmPlan", old, value);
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
		// Raises version by one through setVersion so listeners are notified: 0 becomes 1, fires 0
		// to 1 and returns 1. Long.MAX_VALUE wraps to Long.MIN_VALUE.
		long nextNum = getVersion() + 1;
		setVersion(nextNum);
		return nextNum;
	}
	
	/**
	 * Listeners receive events from every setter, including those run by importOther and
	 * incrAndGetVersion.
	 */
	@Override public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.m_PCS.addPropertyChangeListener(listener);
	}
	@Override public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.m_PCS.removePropertyChangeListener(listener);
	}
	
	@Override public void importOther(final IEscalatorInstanceEntity other) {
		final EscalatorInstanceEntity inst = this;
		
		// Copies all eleven properties through the setters in this fixed order, so each differing
		// value fires its own event while the rest are still old. A null other throws
		// NullPointerException at this first call, and no listeners are copied.
		inst.setUUID( other.getUUID() );
		inst.setChangedByServer( other.getChangedByServer() );
		inst.setConfigurationProperties( other.getConfigurationProperties() );
		inst.setCreated( other.getCreated() );
		inst.setDescription( other.getDescription() );
		inst.setEscalationLevel( other.getEscalationLevel() );
		inst.setEscalatorListVersion( other.getEscalatorListVersion() );
		inst.setName( other.getName() );
		inst.setParentAlarmPlan( other.getParentAlarmPlan() );
		inst.setUpdated( other.getUpdated() );
		inst.setVersion( other.getVersion() );
	}
	
}
