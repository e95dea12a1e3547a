/*
 * Read-only base for alarm details, following the same pattern as the action instance base. It
 * wraps a details entity, puts it into its own lookup, and forwards the entity's property changes
 * to its own listeners through a PropertyChangePassTrough. Getters read the entity, while setters,
 * including setObject, throw IllegalStateException. getWriteableCopy fills a new
 * AlarmDetailsEntity from the current one and returns it wrapped in AlarmDetailsImplWritable.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.entities.jaxb.AlarmDetailsEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Baseclass for alarm details.
 */
public abstract class BaseAlarmDetailsImpl implements IAlarmDetails
{

    /**
     * Listeners registered on this wrapper, fired with this object as source; the pass-through
     * feeds them the entity's events.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private final InstanceContent m_InstanceContent = new InstanceContent();
    private final AbstractLookup m_Lookup = new AbstractLookup(m_InstanceContent);

    /**
     * The entity only holds this forwarder through a weak listener, so this field keeps the
     * forwarding alive as long as the wrapper lives.
     */
    private final PropertyChangePassTrough m_PropertyChangePassTrough;

    private final IAlarmDetailsEntity m_TargetEntity;
    private final IAlarmSystem m_AlarmSystem;

    public BaseAlarmDetailsImpl(final IAlarmDetailsEntity ent, final IAlarmSystem alarmSystem)
    {
        m_PropertyChangePassTrough = new PropertyChangePassTrough(m_PCS);
        m_TargetEntity = ent;
        m_AlarmSystem = alarmSystem;
        m_InstanceContent.add(ent);
        // WeakListeners lets the wrapper be garbage collected without an explicit removal from the
        // entity.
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

    public IAlarmDetailsEntity getEntity()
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
    public IAlarmDetails getWriteableCopy()
    {
        // A separate entity is filled from this one, so the writable wrapper never holds the
        // entity wrapped here.
        AlarmDetailsEntity entCopy = new AlarmDetailsEntity();
        entCopy.importOther(m_TargetEntity);

        return new AlarmDetailsImplWritable(entCopy, m_AlarmSystem);
    }

    public String getUUID()
    {
        return m_TargetEntity.getUUID();
    }

    public long getAlarmDetailsListVersion()
    {
        return m_TargetEntity.getAlarmDetailsListVersion();
    }

    public void setAlarmDetailsListVersion(final long version)
    {
        // All setters here throw; changes require the copy returned by getWriteableCopy.
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public String getChangedByServer()
    {
        return m_TargetEntity.getChangedByServer();
    }

    public long getCreated()
    {
        return m_TargetEntity.getCreated();
    }

    @Override
    public String getJaxbDetails()
    {
        return m_TargetEntity.getJaxbDetails();
    }

    public void setJaxbDetails(final String jaxbDetails)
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

    @Override
    public void setObject(Object obj) throws AlarmException
    {
        // setObject is refused like the other setters, even though it is declared to throw
        // AlarmException.
        throw new IllegalStateException("Please obtain a writeable.");

    }

    @Override
    public void publish()
    {
        // Delegates to the forwarder that also relays the entity's property changes.
        m_PropertyChangePassTrough.publish();
    }

}
