/*
 * Holds one emitter instance record as a mutable bean that JAXB reads and writes through annotated
 * getter/setter pairs, under the root element EmitterInstanceEntity. Every setter assigns the
 * field and then reports old and new values through the shared PropertyChangeSupport.
 * incrAndGetVersion and importOther both go through those setters, so registered listeners see
 * every change made by them as well. All String fields default to empty strings and all long
 * fields to zero.
 */
package de.telranix.pasw.alarm.entities.jaxb;

import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB implementation of IEmitterInstanceEntity,<br>
 * additionally adding support for JavaBeans property change events    
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="EmitterInstanceEntity")
public class EmitterInstanceEntity implements IEmitterInstanceEntity {
	
	/**
	 * Not exposed as a property, so it is never marshalled; it stores the listeners that the
	 * setters notify.
	 */
	private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
	
	private String m_UUID = "";
	
	private String m_ChangedByServer = "";
	
	private String m_ConfigurationProperties = "";
	
	private long m_Created = 0L;
	
	private String m_Description = "";
	
	private String m_ExecutingServer = "";
	
	private String m_TemplateAlarmPlan = "";
	
	private String m_Title = "";
	
	private long m_Updated = 0L;
	
	private long m_Version = 0L;
	
	@Override public @XmlElement String getUUID() {
		return this.m_UUID;
	}
	@Override public void setUUID(final String value) {
		final String old = this.m_UUID;
		this.m_UUID = value;
		// No event fires when the old and new strings are equal and non-null; two nulls still
		// fire. Listeners must filter on the exact name "UUID", which is capitalised unlike the
		// other names.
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
		// The whole configuration is kept as one string; its format is neither parsed nor checked
		// here.
		this.m_PCS.firePropertyChange("configurationProperties", old, value);
	}
	
	@Override public @XmlElement long getCreated() {
		return this.m_Created;
	}
	@Override public void setCreated(final long value) {
		final long old = this.m_Created;
		this.m_Created = value;
		// The long arguments are boxed, so storing the value already held, such as 0 over the
		// default 0, fires nothing.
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
	
	@Override public @XmlElement String getExecutingServer() {
		return this.m_ExecutingServer;
	}
	@Override public void setExecutingServer(final String value) {
		final String old = this.m_ExecutingServer;
		this.m_ExecutingServer = value;
		this.m_PCS.firePropertyChange("executingServer", old, value);
	}
	
	@Override public @XmlElement String getTemplateAlarmPlan() {
		return this.m_TemplateAlarmPlan;
	}
	@Override public void setTemplateAlarmPlan(final String value) {
		final String old = this.m_TemplateAlarmPlan;
		this.m_TemplateAlarmPlan = value;
		// Stores whatever string it is given; nothing here checks that it names an existing alarm
		// plan.
		this.m_PCS.firePropertyChange("templateAlarmPlan", old, value);
	}
	
	@Override public @XmlElement String getTitle() {
		return this.m_Title;
	}
	@Override public void setTitle(final String value) {
		final String old = this.m_Title;
		this.m_Title = value;
		this.m_PCS.firePropertyChange("title", old, value);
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
		// Version is the only counter in this class. The value is read, raised by one and written
		// back through setVersion, so 7 becomes 8, listeners see 7 to 8 and 8 is returned; at
		// Long.MAX_VALUE it wraps to Long.MIN_VALUE.
		long nextNum = getVersion() + 1;
		setVersion(nextNum);
		return nextNum;
	}
	
	/**
	 * The same listener is notified by every setter, including those called from importOther and
	 * incrAndGetVersion.
	 */
	@Override public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.m_PCS.addPropertyChangeListener(listener);
	}
	@Override public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.m_PCS.removePropertyChangeListener(listener);
	}
	
	@Override public void importOther(final IEmitterInstanceEntity other) {
		final EmitterInstanceEntity inst = this;
		
		// Copies all ten properties one at a time through the setters, so every property that
		// differs fires a separate event and listeners can observe the copy halfway done. Passing
		// null throws NullPointerException here, and the listener lists of both objects stay as
		// they were.
		inst.setUUID( other.getUUID() );
		inst.setChangedByServer( other.getChangedByServer() );
		inst.setConfigurationProperties( other.getConfigurationProperties() );
		inst.setCreated( other.getCreated() );
		inst.setDescription( other.getDescription() );
		inst.setExecutingServer( other.getExecutingServer() );
		inst.setTemplateAlarmPlan( other.getTemplateAlarmPlan() );
		inst.setTitle( other.getTitle() );
		inst.setUpdated( other.getUpdated() );
		inst.setVersion( other.getVersion() );
	}
	
}
