/*
 * Gives a read-only view of an emitter instance that also keeps the alarm plan named by the
 * entity's templateAlarmPlan UUID loaded. Property setters throw IllegalStateException, and
 * getWriteableCopy imports the entity into a new EmitterInstanceEntity wrapped in
 * EmitterInstanceImplWritable. The plan is loaded once at construction, again when a
 * templateAlarmPlan event reaches propertyChangeDefered, and again on every alarm_removed event
 * from the IAlarmPlanManager. Each load ends in setAlarmPlan, which fires an alarmPlan event on
 * m_PCS. Both the entity and the manager hold only weak listeners, and the fields here keep those
 * listeners reachable.
 */
package de.telranix.pasw.alarm.impl.model;

import com.google.common.base.Strings;

import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.entities.jaxb.EmitterInstanceEntity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Base implementation the emitter communicator.  
 */
abstract public class BaseEmitterInstanceImpl implements IEmitterInstance {
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private final InstanceContent m_InstanceContent = new InstanceContent();
    private final AbstractLookup m_Lookup = new AbstractLookup(m_InstanceContent);
    
    private final PropertyChangePassTrough m_PropertyChangePassTrough;
    
    /**
     * Holds the loaded plan, or null when the entity names no plan, the query fails or finds
     * nothing; only setAlarmPlan assigns it.
     */
    protected IAlarmPlan m_AlarmPlan = null;
    /**
     * Field initializers run before the constructor body, so this watcher exists when it is
     * registered with the manager.
     */
    private PropertyChangeListener m_AlarmPlansWatcher = new AlarmPlanWatcher();

    private final IEmitterInstanceEntity m_TargetEntity;
    private final IAlarmSystem m_AlarmSystem;
    
    /**
     * Keeps a strong reference to the manager the watcher is registered with; assigned once in the
     * constructor.
     */
    private IAlarmPlanManager m_AlarmPlanManager;

    /** Constructor.
     * 
     * @param ent
     * @param alarmSystem 
     */
    public BaseEmitterInstanceImpl(IEmitterInstanceEntity ent, IAlarmSystem alarmSystem) {
        
        // The anonymous subclass hooks plan reloading into the same pass-through that forwards
        // entity events to m_PCS.
        m_PropertyChangePassTrough = new PropertyChangePassTrough(m_PCS) {
            @Override
            public void propertyChangeDefered(PropertyChangeEvent evt) {
                // Only a templateAlarmPlan event triggers a reload here; events with other names
                // do not.
                if ("templateAlarmPlan".equals(evt.getPropertyName())) {
                    fetchNewAlarmPlan();
                }
            }
        };
        
        this.m_TargetEntity = ent;
        this.m_AlarmSystem = alarmSystem;

        m_InstanceContent.add(ent);
        
        // the entity only holds a weak listener; the field keeps the
        // pass trough reachable as long as this instance lives
        ent.addPropertyChangeListener(
                WeakListeners.propertyChange(m_PropertyChangePassTrough, ent));
        
        // Watch the alarm plan manager for removed alarm plans
        m_AlarmPlanManager = m_AlarmSystem.getLookup().lookup(IAlarmPlanManager.class);
        // The alarm system's lookup must provide an IAlarmPlanManager, since the result is used
        // here without a null check.
        m_AlarmPlanManager.addPropertyChangeListener(
                WeakListeners.propertyChange(m_AlarmPlansWatcher, m_AlarmPlanManager)
        );
        
        // Runs last, after the entity and alarm system fields are set, because fetchNewAlarmPlan
        // reads both.
        fetchNewAlarmPlan();
    }
    
    /**
     * Only the constructor, a templateAlarmPlan change and an alarm_removed event call this. Every path ends in
     * setAlarmPlan, so a stale plan is never kept.
     */
    private void fetchNewAlarmPlan() {
        // Load the new AlarmPlan
        IAlarmPlan alarmPlan = null;
        try {
            String uuidOfAlarm = m_TargetEntity.getTemplateAlarmPlan();
            // A null or empty UUID skips the query, so alarmPlan stays null and any previous plan
            // is cleared.
            if (!Strings.isNullOrEmpty(uuidOfAlarm)) {
                // The manager is looked up again here instead of using m_AlarmPlanManager.
                IAlarmPlanManager emMan = m_AlarmSystem.getLookup().lookup(IAlarmPlanManager.class);
                // Builds a criteria query for the single plan with this UUID; fetchOne's result is
                // stored as is, including null if it returns null.
                alarmPlan = emMan.getCriteriaBuilder().
                        andUUID(uuidOfAlarm).
                        fetcher().
                        fetchOne();
            }
        } catch (CriteriaException ex) {
            // A failed query is logged and treated as no plan, so the emitter ends up with a null
            // plan.
            Exceptions.printStackTrace(ex);
            alarmPlan = null;
        }

        // change the AlarmPlan
        setAlarmPlan(alarmPlan);
    }
    
    private void setAlarmPlan(IAlarmPlan newPlan){
        IAlarmPlan old = m_AlarmPlan;
        m_AlarmPlan = newPlan;
        // PropertyChangeSupport skips the event when old and new are equal and non-null; for
        // example, reloading the same plan fires nothing, while null to null still fires.
        m_PCS.firePropertyChange("alarmPlan", old, newPlan);
    }
    
    public IAlarmPlan getAlarmPlan() {
        return m_AlarmPlan;
    }
    
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    protected InstanceContent getInstanceContent() {
        return m_InstanceContent;
    }
    public IEmitterInstanceEntity getEntity() {
        return m_TargetEntity;
    }

    public IAlarmSystem getAlarmSystem() {
        return m_AlarmSystem;
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }
    /** Get a writeable copy of this emitter instance.
     * @return a writeable copy.  
     */
    @Override
    public IEmitterInstance getWriteableCopy() {
        EmitterInstanceEntity entCopy = new EmitterInstanceEntity();
        entCopy.importOther(m_TargetEntity);
        return new EmitterInstanceImplWritable(entCopy, m_AlarmSystem);
    }
    @Override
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
        // Read-only view: this and every other setter throw IllegalStateException, whatever the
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
    public String getExecutingServer() {
        return m_TargetEntity.getExecutingServer();
    }

    public void setExecutingServer(String executingServer) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public String getTemplateAlarmPlan() {
        return m_TargetEntity.getTemplateAlarmPlan();
    }

    public void setTemplateAlarmPlan(String templateAlarmPlan) {
        // Because this throws, the plan changes only through entity events on the writable copy's
        // entity or through manager events.
        throw new IllegalStateException("Please obtain a writeable.");
    }

    @Override
    public String getTitle() {
        return m_TargetEntity.getTitle();
    }

    public void setTitle(String name) {
        throw new IllegalStateException("Please obtain a writeable.");
    }

    public long getUpdated() {
        return m_TargetEntity.getUpdated();
    }

    @Override
    public long getVersion() {
        return m_TargetEntity.getVersion();
    }

    public void setConfiguration(IAlarmConfiguration config) throws AlarmException {
        throw new IllegalStateException("Please obtain a writeable."); 
    }

    @Override
    public void publish() {
        // Delegates to the pass-through; the alarmPlan events from setAlarmPlan are fired on m_PCS
        // directly instead.
        m_PropertyChangePassTrough.publish();
    }
    
    /** Watches the alarm plan manager and reloads the linked alarm plan
     * whenever an alarm_removed event is fired.
     */
    private class AlarmPlanWatcher implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Any alarm_removed event reloads the plan, whichever plan it concerns, because the
            // event values are not inspected. The plan becomes null only if it no longer exists.
            if ("alarm_removed".equals(evt.getPropertyName())) {
                // Reloads even if the removed plan is not the linked one; listeners see an
                // alarmPlan event only if the result differs.
                fetchNewAlarmPlan();
            }
        }
        
    }
}
