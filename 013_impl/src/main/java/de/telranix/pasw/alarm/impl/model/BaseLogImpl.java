/*
 * Wraps a log entity as a read-only ILog model: the getters read straight from the entity, and the
 * two setters throw until a writable copy is obtained through getWriteableCopy. Property changes
 * raised by the entity are caught by a PropertyChangePassTrough and held in its queue. They reach
 * this object's own listeners only when publish is called. The entity is also placed in the
 * object's Lookup so callers can find it there.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.ILog;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.entities.jaxb.LogEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public abstract class BaseLogImpl implements ILog {

	/**
	 * Built with this as source, so listeners see the model, not the entity, as the source of each
	 * event.
	 */
	private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

	private final InstanceContent m_InstanceContent = new InstanceContent();
	private final AbstractLookup m_Lookup = new AbstractLookup(m_InstanceContent);

	private final PropertyChangePassTrough m_PropertyChangePassTrough;

	private final ILogEntity m_TargetEntity;

	private final IAlarmSystem m_AlarmSystem;

	public BaseLogImpl(ILogEntity ent, IAlarmSystem alarmSystem) {
		m_PropertyChangePassTrough = new PropertyChangePassTrough(m_PCS);
		m_TargetEntity = ent;
		m_AlarmSystem = alarmSystem;
		m_InstanceContent.add(ent);

		// The entity holds only a weak reference to the pass-through, while the strong reference
		// sits in m_PropertyChangePassTrough. Forwarding therefore lasts as long as this object
		// does, and the entity does not keep it alive.
		ent.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangePassTrough, ent));
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_PCS.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_PCS.removePropertyChangeListener(listener);
	}

	protected InstanceContent getInstanceContent() {
		return m_InstanceContent;
	}

	public ILogEntity getEntity() {
		return m_TargetEntity;
	}

	public IAlarmSystem getAlarmSystem() {
		return m_AlarmSystem;
	}

	@Override
	public Lookup getLookup() {
		return m_Lookup;
	}

	@Override
	public ILog getWriteableCopy() {
		// The writable copy wraps a new LogEntity filled by importOther rather than
		// m_TargetEntity, so its setters write to that new entity.
		LogEntity entCopy = new de.telranix.pasw.alarm.entities.jaxb.LogEntity();
		entCopy.importOther(m_TargetEntity);
		return new LogImplWritable(entCopy, m_AlarmSystem);
	}

	public String getUUID() {
		return m_TargetEntity.getUUID();
	}

	public String getChange() {
		return m_TargetEntity.getChange();
	}

	@Override
	public void setChange(String change) {
		throw new IllegalStateException("Please obtain a writeable.");
	}

	public String getChangedByServer() {
		return m_TargetEntity.getChangedByServer();
	}

	public long getCreated() {
		return m_TargetEntity.getCreated();
	}

	public long getLogListVersion() {
		return m_TargetEntity.getLogListVersion();
	}

	public void setLogListVersion(long logListVersion) {
		throw new IllegalStateException("Please obtain a writeable.");
	}

	public long getUpdated() {
		return m_TargetEntity.getUpdated();
	}

	public long getVersion() {
		return m_TargetEntity.getVersion();
	}

	@Override
	public void publish() {
		m_PropertyChangePassTrough.publish();
	}

}
