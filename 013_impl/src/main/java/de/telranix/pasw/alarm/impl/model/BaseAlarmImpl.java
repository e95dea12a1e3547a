/*
 * Provides a read-only view of an alarm. Alarm properties are read straight from the wrapped
 * IAlarmEntity, and every setter throws IllegalStateException, so changes must go through
 * getWriteableCopy. That method imports the entity into a new AlarmEntity and wraps it in
 * AlarmImplWritable. The constructor registers a weak listener on the entity that feeds a
 * PropertyChangePassTrough bound to this object's PropertyChangeSupport, and publish is handed to
 * that pass-through. The entity is also put into a Lookup so callers can find it by type, and
 * subclasses may add more objects through getInstanceContent.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.alarmdetails.IAlarmDetailObject;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.jaxb.AlarmEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Base implementation every alarm should use as communicator.
 */
abstract public class BaseAlarmImpl implements IAlarm {
    /**
     * Events fired here carry this alarm, not the entity, as their source, because the support is
     * built with this.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private final InstanceContent m_InstanceContent = new InstanceContent();
    /**
     * The lookup is backed by the instance content, so anything added to m_InstanceContent becomes
     * visible through getLookup.
     */
    private final AbstractLookup m_Lookup = new AbstractLookup(m_InstanceContent);

    
    /**
     * Built from m_PCS in the constructor and receives the entity's events; it is also the target
     * of publish.
     */
    private final PropertyChangePassTrough m_PropertyChangePassTrough;

    /**
     * Never reassigned, so every getter reads the same entity object; changes to that entity's
     * state are reported through the weak listener.
     */
    private final IAlarmEntity m_TargetEntity;
    private final IAlarmSystem m_AlarmSystem;

    /** Constructor.
     * 
     * @param ent
     * @param alarmSystem 
     */
    public BaseAlarmImpl(IAlarmEntity ent, IAlarmSystem alarmSystem) {
        // The pass-through must exist before the weak listener is registered below, because
        // WeakListeners wraps this very reference.
        m_PropertyChangePassTrough = new PropertyChangePassTrough(m_PCS);
        
        this.m_TargetEntity = ent;
        this.m_AlarmSystem = alarmSystem;
        
        // After this, getLookup().lookup(IAlarmEntity.class) returns ent.
        m_InstanceContent.add(ent);
        
        // the entity only holds a weak listener; the field keeps the
        // pass trough reachable as long as this instance lives
        ent.addPropertyChangeListener(
                WeakListeners.propertyChange(m_PropertyChangePassTrough, ent));
        
    }

    /** Access to the internal PropertyChangeSupport. 
     * Use it if you want to fire PropertyChangeEvents.
     * 
     * @return the PropertyChangeSupport 
     */
    protected PropertyChangeSupport getPCS() {
        return m_PCS;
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
     * Subclasses add objects here to expose them through getLookup next to the entity.
     */
    protected InstanceContent getInstanceContent() {
        return m_InstanceContent;
    }

    public IAlarmEntity getEntity() {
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
    public IAlarm getWriteableCopy() {
        // Each call builds a fresh AlarmEntity and fills it with importOther, so writes through
        // the returned object go to entCopy and not to m_TargetEntity; two calls give two distinct
        // writable objects.
        AlarmEntity entCopy = new AlarmEntity();
        entCopy.importOther(m_TargetEntity);
        return new AlarmImplWritable(entCopy, m_AlarmSystem);
    }

    @Override
    public String getUUID() {
        return m_TargetEntity.getUUID();
    }

    public boolean isAcknowledge() {
        return m_TargetEntity.isAcknowledge();
    }

    @Override
    public void setAcknowledge(boolean acknowledge) throws AlarmException {
        // IllegalStateException is unchecked, so callers that catch only the declared
        // AlarmException will not catch it.
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public boolean isAcknowledgeExecuted() {
        return m_TargetEntity.isAcknowledgeExecuted();
    }

    @Override
    public void setAcknowledgeExecuted(boolean acknowledgeExecuted) throws AlarmException {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public String getAcknowledgeComment() {
        return m_TargetEntity.getAcknowledgeComment();
    }

    @Override
    public void setAcknowledgeComment(String acknowledgeComment) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public String getAcknowledgeUser() {
        return m_TargetEntity.getAcknowledgeUser();
    }

    @Override
    public void setAcknowledgeUser(String acknowledgeUser) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public long getAlarmDetailsListVersion() {
        return m_TargetEntity.getAlarmDetailsListVersion();
    }

    public void setAlarmDetailsListVersion(long alarmDetailsListVersion) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public String getAlarmPlanUUID() {
        return m_TargetEntity.getAlarmPlanUUID();
    }

    public void setAlarmPlanUUID(String alarmPlanUUID) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public boolean isBackToNormal() {
        return m_TargetEntity.isBackToNormal();
    }

    public void setBackToNormal(boolean backToNormal) throws AlarmException {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public String getChangedByServer() {
        return m_TargetEntity.getChangedByServer();
    }

    public long getCreated() {
        return m_TargetEntity.getCreated();
    }

    @Override
    public int getEscalationLevel() {
        return m_TargetEntity.getEscalationLevel();
    }

    @Override
    public void setEscalationLevel(int escalationLevel) throws AlarmException {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public long getLastEscalation() {
        return m_TargetEntity.getLastEscalation();
    }

    @Override
    public void setLastEscalation(long lastEscalation) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public long getLogListVersion() {
        return m_TargetEntity.getLogListVersion();
    }

    public void setLogListVersion(long logListVersion) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public String getName() {
        return m_TargetEntity.getName();
    }

    public void setName(String name) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public String getSourceEmitterInstance() {
        return m_TargetEntity.getSourceEmitterInstance();
    }

    public void setSourceEmitterInstance(String sourceEmitterInstance) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public long getUpdated() {
        return m_TargetEntity.getUpdated();
    }

    public long getVersion() {
        return m_TargetEntity.getVersion();
    }

    
    public void setAlarmDetails(Collection<IAlarmDetailObject> alarmDetails) throws AlarmException {
        // Throws for any argument, including null or an empty collection, before the collection is
        // looked at.
        throw new IllegalStateException("Please obtain a writeable."); 
    }

    
    @Override
    public void publish() {
        // Only delegates; nothing in this object changes here, and any events reach listeners
        // through m_PCS.
        m_PropertyChangePassTrough.publish();
    }
}
