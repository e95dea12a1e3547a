/*
 * Read-only base for action instances: it wraps an action entity, exposes the entity's fields
 * through getters, and makes every setter throw IllegalStateException. Changes go through
 * getWriteableCopy, which fills a new ActionInstanceEntity from the current one and wraps it in
 * ActionInstanceImplWritable. The entity is also placed in this object's lookup. Its property
 * changes are forwarded through a PropertyChangePassTrough to this object's own listeners, and
 * publish delegates to that forwarder.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.entities.jaxb.ActionInstanceEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Baseclass for action instances.
 */
public abstract class BaseActionInstanceImpl implements IActionInstance
{

    /**
     * Holds listeners registered on this wrapper rather than on the entity, with this object as
     * the event source. The pass-through feeds it with the entity's changes.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private final InstanceContent m_InstanceContent = new InstanceContent();
    /**
     * Built over m_InstanceContent, so whatever the constructor or a subclass adds through
     * getInstanceContent becomes visible through getLookup.
     */
    private final AbstractLookup m_Lookup = new AbstractLookup(m_InstanceContent);

    /**
     * Kept in a field because the entity only holds it weakly; without this strong reference the
     * forwarding could stop once garbage collection runs.
     */
    private final PropertyChangePassTrough m_PropertyChangePassTrough;

    private final IActionInstanceEntity m_TargetEntity;
    private final IAlarmSystem m_AlarmSystem;

    public BaseActionInstanceImpl(final IActionInstanceEntity ent, final IAlarmSystem alarmSystem)
    {
        m_PropertyChangePassTrough = new PropertyChangePassTrough(m_PCS);
        m_TargetEntity = ent;
        m_AlarmSystem = alarmSystem;
        m_InstanceContent.add(ent);
        // WeakListeners.propertyChange gives the entity a weak wrapper around the forwarder, with
        // the entity as source. Once this object and its forwarder are collected, the wrapper
        // removes itself from the entity instead of keeping them alive.
        ent.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangePassTrough, ent));
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PCS.removePropertyChangeListener(listener);
    }

    protected InstanceContent getInstanceContent()
    {
        return m_InstanceContent;
    }

    public IActionInstanceEntity getEntity()
    {
        return m_TargetEntity;
    }

    public IAlarmSystem getAlarmSystem()
    {
        return m_AlarmSystem;
    }

    @Override
    public Lookup getLookup()
    {
        return m_Lookup;
    }

    @Override
    public IActionInstance getWriteableCopy()
    {
        // The writable wraps a new entity filled by importOther, not this entity, so the two
        // wrappers hold separate entity objects.
        ActionInstanceEntity entCopy = new ActionInstanceEntity();
        entCopy.importOther(m_TargetEntity);

        return new ActionInstanceImplWritable(entCopy, m_AlarmSystem);
    }

    @Override
    public String getUUID()
    {
        return m_TargetEntity.getUUID();
    }

    public long getAlarmActionListVersion()
    {
        return m_TargetEntity.getAlarmActionListVersion();
    }

    public void setAlarmActionListVersion(final long version)
    {
        // Every setter in this base throws the same exception; writes need the object returned by
        // getWriteableCopy.
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public String getAlarmChangeReason()
    {
        return m_TargetEntity.getAlarmChangeReason();
    }

    public void setAlarmChangeReason(final String reason)
    {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public String getChangedByServer()
    {
        return m_TargetEntity.getChangedByServer();
    }

    @Override
    public String getConfigurationProperties()
    {
        return m_TargetEntity.getConfigurationProperties();
    }

    public void setConfigurationProperties(final String configurationProperties)
    {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public long getCreated()
    {
        return m_TargetEntity.getCreated();
    }

    @Override
    public String getDescription()
    {
        return m_TargetEntity.getDescription();
    }

    public void setDescription(final String description)
    {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public int getEscalationLevel()
    {
        return m_TargetEntity.getEscalationLevel();
    }

    public void setEscalationLevel(final int escalationLevel)
    {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public String getName()
    {
        return m_TargetEntity.getName();
    }

    public void setName(final String name)
    {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public long getSortKey()
    {
        return m_TargetEntity.getSortKey();
    }

    @Override
    public void setSortKey(long sortKey)
    {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public long getUpdated()
    {
        return m_TargetEntity.getUpdated();
    }

    public long getVersion()
    {
        return m_TargetEntity.getVersion();
    }

    public void setConfiguration(IAlarmConfiguration config) throws AlarmException
    {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public void publish()
    {
        // Delegates to the same forwarder that receives the entity's events; what publishing does
        // is defined there.
        m_PropertyChangePassTrough.publish();
    }

}
