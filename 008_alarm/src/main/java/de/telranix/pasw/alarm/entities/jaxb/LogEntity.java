/*
 * Holds one log record as a mutable bean that JAXB marshals through annotated getter/setter pairs
 * under the root element LogEntity. Setters assign the field, then fire a property change from the
 * instance's PropertyChangeSupport carrying old and new values. incrAndGetVersion and importOther
 * update only through those setters, so listeners are told of their changes as well. Defaults are
 * empty strings and zero longs.
 */
package de.telranix.pasw.alarm.entities.jaxb;

import de.telranix.pasw.alarm.entities.ILogEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB implementation of ILogEntity,<br>
 * additionally adding support for JavaBeans property change events    
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="LogEntity")
public class LogEntity implements ILogEntity {
	
	/**
	 * Has no accessor pair, so it stays out of the XML; it keeps only this instance's listeners.
	 */
	private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
	
	private String m_UUID = "";
	
	private String m_Change = "";
	
	private String m_ChangedByServer = "";
	
	private long m_Created = 0L;
	
	private long m_LogListVersion = 0L;
	
	private String m_ParentAlarm = "";
	
	private long m_Updated = 0L;
	
	private long m_Version = 0L;
	
	@Override public @XmlElement String getUUID() {
		return this.m_UUID;
	}
	@Override public void setUUID(final String value) {
		final String old = this.m_UUID;
		this.m_UUID = value;
		// Nothing fires if both strings are equal and non-null, while null to null still fires.
		// Name filters must use the upper-case "UUID".
		this.m_PCS.firePropertyChange("UUID", old, value);
	}
	
	@Override public @XmlElement String getChange() {
		return this.m_Change;
	}
	@Override public void setChange(final String value) {
		final String old = this.m_Change;
		this.m_Change = value;
		// The change text is stored as one plain string with no length or format rule applied.
		this.m_PCS.firePropertyChange("change", old, value);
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
	
	@Override public @XmlElement long getLogListVersion() {
		return this.m_LogListVersion;
	}
	@Override public void setLogListVersion(final long value) {
		final long old = this.m_LogListVersion;
		this.m_LogListVersion = value;
		// The longs are boxed before comparison, so writing the value already held, such as 0 over
		// 0, sends no event.
		this.m_PCS.firePropertyChange("logListVersion", old, value);
	}
	
	@Override public @XmlElement String getParentAlarm() {
		return this.m_ParentAlarm;
	}
	@Override public void setParentAlarm(final String value) {
		final String old = this.m_ParentAlarm;
		this.m_ParentAlarm = value;
		this.m_PCS.firePropertyChange("parentAlarm", old, value);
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
		// Adds one via getter and setter, firing an event: 9 becomes 10 and 10 is returned.
		// Long.MAX_VALUE wraps to Long.MIN_VALUE.
		long nextNum = getVersion() + 1;
		setVersion(nextNum);
		return nextNum;
	}
	
	/**
	 * Each setter notifies listeners added here, including calls made by importOther.
	 */
	@Override public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.m_PCS.addPropertyChangeListener(listener);
	}
	@Override public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.m_PCS.removePropertyChangeListener(listener);
	}
	
	@Override public void importOther(final ILogEntity other) {
		final LogEntity inst = this;
		
		// Copies all eight properties through the setters, one event per changed value, so
		// listeners may see a partly copied log. A null other throws NullPointerException here.
		inst.setUUID( other.getUUID() );
		inst.setChange( other.getChange() );
		inst.setChangedByServer( other.getChangedByServer() );
		inst.setCreated( other.getCreated() );
		inst.setLogListVersion( other.getLogListVersion() );
		inst.setParentAlarm( other.getParentAlarm() );
		inst.setUpdated( other.getUpdated() );
		inst.setVersion( other.getVersion() );
	}
	
}
