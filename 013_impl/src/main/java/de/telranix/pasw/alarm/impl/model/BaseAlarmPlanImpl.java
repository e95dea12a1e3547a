/*
 * Gives a read-only view of an alarm plan. Plan properties are read from the wrapped
 * IAlarmPlanEntity, and every setter, including those for escalators, actions and configuration,
 * throws IllegalStateException. getWriteableCopy imports the entity into a new AlarmPlanEntity
 * wrapped in AlarmPlanImplWritable for changes. Entity events reach a PropertyChangePassTrough
 * through a weak listener; that pass-through shares this object's PropertyChangeSupport and also
 * serves publish.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmPlanConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.entities.jaxb.AlarmPlanEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

abstract public class BaseAlarmPlanImpl implements IAlarmPlan {
    /**
     * Listeners added through addPropertyChangeListener get events whose source is this plan
     * object.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private final InstanceContent m_InstanceContent = new InstanceContent();
    /**
     * Backed by m_InstanceContent, so the entity added in the constructor and anything subclasses
     * add can be found by type.
     */
    private final AbstractLookup m_Lookup = new AbstractLookup(m_InstanceContent);

    /**
     * Kept as a field so the weakly registered listener stays reachable; it forwards to m_PCS.
     */
    private final PropertyChangePassTrough m_PropertyChangePassTrough;

    private final IAlarmPlanEntity m_TargetEntity;
    private final IAlarmSystem m_AlarmSystem;

    /** Constructor based on a entity and a alarm system.
     * 
     * @param ent
     * @param alarmSystem 
     */
    public BaseAlarmPlanImpl(IAlarmPlanEntity ent, IAlarmSystem alarmSystem) {
        // Created first, because the weak listener registered at the end of the constructor wraps
        // this reference.
        m_PropertyChangePassTrough = new PropertyChangePassTrough(m_PCS);
        
        this.m_TargetEntity = ent;
        this.m_AlarmSystem = alarmSystem;
        
        // Makes getLookup().lookup(IAlarmPlanEntity.class) return the wrapped entity.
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

    protected InstanceContent getInstanceContent() {
        return m_InstanceContent;
    }

    public IAlarmPlanEntity getEntity() {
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
    public IAlarmPlan getWriteableCopy() {
        // A new AlarmPlanEntity is filled by importOther, so changes made through the writable
        // plan land in entCopy and leave m_TargetEntity alone.
        AlarmPlanEntity entCopy = new AlarmPlanEntity();
        entCopy.importOther(m_TargetEntity);
        return new AlarmPlanImplWritable(entCopy, m_AlarmSystem);
    }

    @Override
    public String getUUID() {
        return m_TargetEntity.getUUID();
    }

    public long getAlarmActionListVersion() {
        return m_TargetEntity.getAlarmActionListVersion();
    }

    public void setAlarmActionListVersion(long alarmActionListVersion) {
        // Read-only view: this and every other setter throw IllegalStateException whatever the
        // argument.
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public String getChangedByServer() {
        return m_TargetEntity.getChangedByServer();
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

    @Override
    public void setEscalators(Collection<IEscalatorInstance> alarmDetails) {
        // Throws for any collection, null or empty included; the parameter name is not used.
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public void setActions(Collection<IActionInstance> alarmDetails) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public void setConfiguration(IAlarmPlanConfiguration config) throws AlarmException {
        throw new IllegalStateException("Please obtain a writeable."); 
    }

    @Override
    public void publish() {
        // Delegates to the pass-through that shares m_PCS; this object keeps no state of its own
        // for publishing.
        m_PropertyChangePassTrough.publish();
    }
}
