/*
 * Gives a read-only view of an escalator instance. Escalator properties are read from the wrapped
 * IEscalatorInstanceEntity, and every setter, including setConfiguration, throws
 * IllegalStateException. getWriteableCopy imports the entity into a new EscalatorInstanceEntity
 * wrapped in EscalatorInstanceImplWritable, which is where changes are made. Entity events flow
 * through a weak listener into a PropertyChangePassTrough that shares this object's
 * PropertyChangeSupport, and publish is delegated to it. The entity is exposed in a Lookup, and
 * subclasses may add more objects through getInstanceContent.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.entities.jaxb.EscalatorInstanceEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Base implementation the escalator communicator.  
 */
abstract public class BaseEscalatorInstanceImpl implements IEscalatorInstance {
    /**
     * Events fired through this support name this escalator object as their source.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private final InstanceContent m_InstanceContent = new InstanceContent();
    /**
     * Backed by m_InstanceContent, so objects added there are found through getLookup.
     */
    private final AbstractLookup m_Lookup = new AbstractLookup(m_InstanceContent);

    /**
     * Held strongly here because the entity only holds a weak wrapper around it.
     */
    private final PropertyChangePassTrough m_PropertyChangePassTrough;
            
    private final IEscalatorInstanceEntity m_TargetEntity;
    private final IAlarmSystem m_AlarmSystem;

    /** Constructor.
     * 
     * @param ent
     * @param alarmSystem 
     */
    public BaseEscalatorInstanceImpl(IEscalatorInstanceEntity ent, IAlarmSystem alarmSystem) {
        // Must be created before the weak listener below wraps it.
        m_PropertyChangePassTrough = new PropertyChangePassTrough(m_PCS);
        
        this.m_TargetEntity = ent;
        this.m_AlarmSystem = alarmSystem;
        
        // Makes getLookup().lookup(IEscalatorInstanceEntity.class) return the wrapped entity.
        m_InstanceContent.add(ent);
        
        // the entity only holds a weak listener; the field keeps the
        // pass trough reachable as long as this instance lives
        ent.addPropertyChangeListener(
                WeakListeners.propertyChange(m_PropertyChangePassTrough, ent));
    }


    /** Adds a PropertyChangeListener to the PCS. 
     * Take care to remove it when you are finished, because the PCS
     * holds a hard reference to it. Otherwise the listener can never be
     * collected by the GC.
     * 
     * @param listener 
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    /** Remove a listener from the internal PCS.
     * 
     * @param listener 
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    /**
     * Subclasses use this to expose extra objects next to the entity in the lookup.
     */
    protected InstanceContent getInstanceContent() {
        return m_InstanceContent;
    }

    public IEscalatorInstanceEntity getEntity() {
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
    public IEscalatorInstance getWriteableCopy() {
        // Each call imports the current entity into a new EscalatorInstanceEntity, so edits
        // through the writable copy do not touch m_TargetEntity.
        EscalatorInstanceEntity entCopy = new EscalatorInstanceEntity();
        entCopy.importOther(m_TargetEntity);
        return new EscalatorInstanceImplWritable(entCopy, m_AlarmSystem);
    }
    
    public String getUUID() {
        return m_TargetEntity.getUUID();
    }

    public String getChangedByServer() {
        return m_TargetEntity.getChangedByServer();
    }

    public String getConfigurationProperties() {
        return m_TargetEntity.getConfigurationProperties();
    }

    public void setConfigurationProperties(String configurationProperties) {
        // Read-only view: this and every other setter throw IllegalStateException for any
        // argument.
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public long getCreated() {
        return m_TargetEntity.getCreated();
    }

    @Override
    public String getDescription() {
        return m_TargetEntity.getDescription();
    }

    public void setDescription(String description) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public int getEscalationLevel() {
        return m_TargetEntity.getEscalationLevel();
    }

    public void setEscalationLevel(int escalationLevel) {
        // Unlike setConfiguration, this declares no checked exception; it still always throws the
        // unchecked IllegalStateException.
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public long getEscalatorListVersion() {
        return m_TargetEntity.getEscalatorListVersion();
    }

    public void setEscalatorListVersion(long escalatorListVersion) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public String getName() {
        return m_TargetEntity.getName();
    }

    public void setName(String name) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public long getUpdated() {
        return m_TargetEntity.getUpdated();
    }

    public long getVersion() {
        return m_TargetEntity.getVersion();
    }

    public void setConfiguration(IAlarmConfiguration config) throws AlarmException {
        // Throws for any configuration, null included, before the argument is looked at.
        throw new IllegalStateException("Please obtain a writeable."); 
    }

    @Override
    public void publish() {
        // Only delegates to the pass-through that shares m_PCS; nothing in this object changes
        // here.
        m_PropertyChangePassTrough.publish();
    }
    
}
