/*
 * Manages alarm plans: it creates writable plans and persists each one together with its action
 * and escalator instance lists, then refreshes a plan cache. Change events from that cache reach
 * this manager's listeners. To persist a plan, it locks the plan entity and writes every child
 * list attached through a wrapper in the plan's lookup, stamping the entries with a freshly
 * incremented list version. It then persists the plan entity and deletes that plan's children with
 * a lower version, which replaces the stored lists. Criteria failures are converted to persistence
 * exceptions, and those to the API's backend exceptions. The nested factory creates one manager
 * per alarm system.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.RepeatableBackendAlarmException;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.alarm.criteria.IAlarmPlanCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.impl.cache.AlarmPlanInstanceCache;
import de.telranix.pasw.alarm.impl.criteriaimpl.AlarmPlanCriteriaBuilder;
import de.telranix.pasw.alarm.impl.model.AlarmPlanImpl;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.alarm.manager.IPersistenceManagerActionInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmPlan;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class AlarmPlanManager implements IAlarmPlanManager
{

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    /**
     * Must stay declared after m_PCS, because field initializers run in order and it is built on
     * that support object.
     */
    private Cache2ModelChangeEventDispatcher m_CacheChangeListenerImpl
            = new Cache2ModelChangeEventDispatcher(
                    m_PCS,
                    "alarm_added",
                    "alarmplan_list",
                    "alarm_removed");

    private final IAlarmSystem m_AlarmSystem;
    private final AlarmPlanInstanceCache m_Cache;

    public AlarmPlanManager(IAlarmSystem alarmSystem)
    {
        m_AlarmSystem = alarmSystem;
        m_Cache = new AlarmPlanInstanceCache(m_AlarmSystem);
        m_Cache.addPropertyChangeListener(m_CacheChangeListenerImpl);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PCS.removePropertyChangeListener(listener);
    }

    public IAlarmPlan createNew()
    {
        return new AlarmPlanImpl(getPersistenceManagerAlarmPlan().createNew(), m_AlarmSystem).getWriteableCopy();
    }

    /**
     * Plans are persisted in argument order. The first failure stops the loop, and plans already
     * written stay persisted.
     */
    public void persist(IAlarmPlan... alarmPlans) throws AlarmBackendException
    {
        try
        {
            for (IAlarmPlan alarmPlan : alarmPlans)
                persistAlarmPlanEntity(alarmPlan);
        }
        catch (AlarmPersistenceOptimisticLockException ex)
        {
            throw new RepeatableBackendAlarmException(ex);
        }
        catch (AlarmPersistenceException ex)
        {
            throw new AlarmBackendException(ex);
        }
    }

    /**
     * Everything from the child writes through the stale-entry deletes happens while the plan
     * entity is locked. The cache is updated only if no exception escapes.
     */
    private void persistAlarmPlanEntity(IAlarmPlan alarmPlan) throws AlarmPersistenceException
    {
        IPersistenceManagerAlarmPlan pmPlan = getPersistenceManagerAlarmPlan();
        IPersistenceManagerActionInstance pmAct = getPersistenceManagerActionInstance();
        IPersistenceManagerEscalatorInstance pmEsc = getPersistenceManagerEscalatorInstance();

        IAlarmPlanEntity alarmPlanEntity = getAlarmPlanEntity(alarmPlan);
        IEntityLock entityLock = pmPlan.getEntityLock(alarmPlanEntity);
        try
        {
        // Update all details
        entityLock.lock();

            // A plan without this wrapper in its lookup keeps its stored actions unchanged: there
            // is no version increment, no write and no delete.
            ActionListWrapper actionListWrapper
                    = alarmPlan.getLookup().lookup(
                            ActionListWrapper.class);
            // Example: old 3, new 4; entries are written with 4 and the delete removes those below
            // 4.
            // An empty list still increments the version. A wrapper with a null list writes
            // nothing, but the delete below still runs.
            if (actionListWrapper != null && actionListWrapper.getList() != null)
            {
                // All actions written in this call share this one version number.
                long incrActionListVersion = alarmPlanEntity.incrAndGetAlarmActionListVersion();
                for (IActionInstance action : actionListWrapper.getList())
                {
                    IActionInstanceEntity actionEntity = getActionInstanceEntity(action);
                    actionEntity.setParentAlarmPlan(alarmPlan.getUUID());
                    actionEntity.setAlarmActionListVersion(incrActionListVersion);
                    pmAct.persist(actionEntity);
                }
            }
            EscalatorListWrapper escalatorListWrapper
                    = alarmPlan.getLookup().lookup(
                            EscalatorListWrapper.class);
            // Escalators follow the same rules as actions: no wrapper leaves them unchanged, and
            // an empty list still increments the version.
            if (escalatorListWrapper != null && escalatorListWrapper.getList() != null)
            {
                long incrEscalatorListVersion = alarmPlanEntity.incrAndGetEscalatorListVersion();
                for (IEscalatorInstance escalator : escalatorListWrapper.getList())
                {
                    IEscalatorInstanceEntity escalatorEntity = getEscalatorInstanceEntity(escalator);
                    escalatorEntity.setParentAlarmPlan(alarmPlan.getUUID());
                    escalatorEntity.setEscalatorListVersion(incrEscalatorListVersion);
                    pmEsc.persist(escalatorEntity);
                }
            }
            // Persisted after the children, so the stored plan holds the incremented counters that
            // the deletes below compare against.
            pmPlan.persist(alarmPlanEntity);

            // The counter is read back from the entity. With a null list it was not incremented,
            // so only entries already below the current version are removed. With an empty list,
            // for example 4 becoming 5, every stored action of the plan is deleted.
            if (actionListWrapper != null)
                pmAct.getCriteriaBuilder()
                        .andParentAlarmPlan(alarmPlan.getUUID())
                        .andAlarmActionListVersionLessThan(alarmPlanEntity.getAlarmActionListVersion())
                        .deleter().delete();
            if (escalatorListWrapper != null)
                pmEsc.getCriteriaBuilder()
                        .andParentAlarmPlan(alarmPlan.getUUID())
                        .andEscalatorListVersionLessThan(alarmPlanEntity.getEscalatorListVersion())
                        .deleter().delete();
        }
        catch (CriteriaException ex)
        {
            // Wrapped in the base persistence exception, so persist reports it as an
            // AlarmBackendException rather than a repeatable one.
            throw new AlarmPersistenceException("Could not persist alarm plan.", ex);
        }
        finally 
        {
        // Unlock
            entityLock.unlock();
        }
        // Reached only after a successful write, so the cache never holds a plan whose persist
        // failed.
        m_Cache.update(alarmPlanEntity);
        m_Cache.publish();
    }

    private IPersistenceManagerAlarmPlan getPersistenceManagerAlarmPlan()
    {
        return PersistenceManagerHelper.getPersistenceManagerAlarmPlan(m_AlarmSystem);
    }

    private IPersistenceManagerActionInstance getPersistenceManagerActionInstance()
    {
        return PersistenceManagerHelper.getPersistenceManagerActionInstance(m_AlarmSystem);
    }

    private IPersistenceManagerEscalatorInstance getPersistenceManagerEscalatorInstance()
    {
        return PersistenceManagerHelper.getPersistenceManagerEscalatorInstance(m_AlarmSystem);
    }

    /**
     * The lookup gives null if the plan has no entity. In that case getEntityLock receives null.
     */
    private IAlarmPlanEntity getAlarmPlanEntity(IAlarmPlan alarmPlan)
    {
        return alarmPlan.getLookup().lookup(
                IAlarmPlanEntity.class);
    }

    private IEscalatorInstanceEntity getEscalatorInstanceEntity(IEscalatorInstance inst)
    {
        return inst.getLookup().lookup(
                IEscalatorInstanceEntity.class);
    }

    private IActionInstanceEntity getActionInstanceEntity(IActionInstance inst)
    {
        return inst.getLookup().lookup(
                IActionInstanceEntity.class);
    }

    @Override
    public IAlarmPlanCriteriaBuilder<IAlarmPlan> getCriteriaBuilder()
    {
        return new AlarmPlanCriteriaBuilder(m_Cache, getPersistenceManagerAlarmPlan().getCriteriaBuilder(), m_AlarmSystem);
    }

    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    static public class InitializerFactory implements IAlarmSystemLookupProviderFactory
    {

        @Override
        public Lookup createFor(IAlarmSystem alarmSystem)
        {
            return Lookups.fixed(new AlarmPlanManager(alarmSystem));
        }

    }

    /**
     * A null list, the default, means "leave stored escalators alone". An empty list means "remove
     * them all" once the delete runs.
     */
    static public class EscalatorListWrapper
    {

        private Collection<IEscalatorInstance> m_List = null;

        public Collection<IEscalatorInstance> getList()
        {
            return m_List;
        }

        public void setList(Collection<IEscalatorInstance> list)
        {
            m_List = list;
        }

    }

    /**
     * The same distinction applies to actions: null keeps the stored actions, and an empty list
     * clears them when the plan is persisted.
     */
    static public class ActionListWrapper
    {

        private Collection<IActionInstance> m_List = null;

        public Collection<IActionInstance> getList()
        {
            return m_List;
        }

        public void setList(Collection<IActionInstance> list)
        {
            m_List = list;
        }

    }

}
