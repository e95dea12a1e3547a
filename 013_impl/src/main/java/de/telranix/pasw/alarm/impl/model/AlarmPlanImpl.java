/*
 * Read-only alarm plan model that loads its escalator and action lists from persistence, keyed by
 * the plan's UUID and the list version stored on its entity. Each list read is followed by a
 * second query asking the plan manager for a plan with that same UUID and version. If none is
 * found, the list was replaced while it was being read, and ListChangedWhileReading is thrown.
 * Criteria failures are wrapped in AlarmBackendException. The instance caches given to the
 * criteria builders come from the alarm system's lookup, which the nested factory fills with one
 * action cache and one escalator cache per system.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.EAlarmChangeReason;
import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmPlanConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.exception.ListChangedWhileReading;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.alarm.criteria.IActionInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.impl.PersistenceManagerHelper;
import de.telranix.pasw.alarm.impl.cache.ActionInstanceInstanceCache;
import de.telranix.pasw.alarm.impl.cache.EscalatorInstanceInstanceCache;
import de.telranix.pasw.alarm.impl.configuration.AlarmPlanConfiguration;
import de.telranix.pasw.alarm.impl.criteriaimpl.ActionInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.impl.criteriaimpl.EscalatorInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.alarm.manager.IPersistenceManagerActionInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance;

import java.util.Collection;
import java.util.Collections;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class AlarmPlanImpl extends BaseAlarmPlanImpl
{
    /**
     * Taken from the alarm system's lookup in the constructor and passed to each action criteria
     * builder this class creates; m_CacheEscalator plays the same role for escalator builders.
     */
    private final ActionInstanceInstanceCache m_CacheAction;
    private final EscalatorInstanceInstanceCache m_CacheEscalator;

    public AlarmPlanImpl(final IAlarmPlanEntity ent, final IAlarmSystem alarmSystem)
    {
        super(ent, alarmSystem);
        // Lookup.lookup returns null when no instance of the class is present, so these fields
        // stay null unless some provider put the caches into the system's lookup.
        m_CacheAction = alarmSystem.getLookup().lookup(ActionInstanceInstanceCache.class);
        m_CacheEscalator = alarmSystem.getLookup().lookup(EscalatorInstanceInstanceCache.class);
    }

    @Override
    public Collection<IEscalatorInstance> getEscalators() throws AlarmException
    {
        final IPersistenceManagerEscalatorInstance persistenceManager = PersistenceManagerHelper
                .getPersistenceManagerEscalatorInstance(getAlarmSystem());
        try
        {
            final long fetchedVersion = getEntity().getEscalatorListVersion();
            final Collection<IEscalatorInstance> ret;
            // Version 0 means no escalator list has been saved for this plan: both queries are
            // skipped and an empty list is returned.
            if (fetchedVersion != 0)
            {
                final EscalatorInstanceCriteriaBuilder builder = new EscalatorInstanceCriteriaBuilder(m_CacheEscalator,
                        persistenceManager.getCriteriaBuilder(), getAlarmSystem());
                // Example: a plan with UUID u and escalator list version 7 gets only escalators
                // whose parent is u and whose list version is 7, so entries from older list
                // versions are left out.
                ret = builder.andParentAlarmPlan(getEntity().getUUID()).andEscalatorListVersion(fetchedVersion).fetcher()
                        .fetch();

                //check plan list version again to verify that someone didn't change the escalator list while we were reading it
                IAlarmPlanManager manager = getAlarmSystem().getLookup().lookup(IAlarmPlanManager.class);
                // fetchedVersion was read from the entity before the fetch. If another save moved
                // the stored plan to version 8 in between, this query for (u, 7) finds nothing and
                // the fetched list is discarded.
                IAlarmPlan fetchOne = manager.getCriteriaBuilder().andUUID(getEntity().getUUID())
                        .andEscalatorListVersion(fetchedVersion).fetcher().fetchOne();

                //fetchOne will be null if we didn't find a version that has the uuid and the correct fetchedVersion. In this case we detected a save with a new list on the persistence manager
                if (fetchOne == null)
                    throw new ListChangedWhileReading();
            }
            else
                ret = Collections.emptyList();
            return ret;
        } catch (CriteriaException ex)
        {
            // Only CriteriaException is wrapped here; ListChangedWhileReading is not caught and
            // reaches the caller as is.
            throw new AlarmBackendException("Could not fetch escalators", ex);
        }
    }

    @Override
    public Collection<IActionInstance> getActions() throws AlarmException
    {
        final IPersistenceManagerActionInstance persistenceManager = PersistenceManagerHelper.getPersistenceManagerActionInstance(getAlarmSystem());
        try
        {
            final long fetchedVersion = getEntity().getAlarmActionListVersion();
            final Collection<IActionInstance> ret;
            // Same scheme as getEscalators, applied to the action list and the plan's alarm action
            // list version: 0 yields an empty list without querying.
            if (fetchedVersion != 0)
            {
                final ActionInstanceCriteriaBuilder builder = new ActionInstanceCriteriaBuilder(m_CacheAction,
                        persistenceManager.getCriteriaBuilder(), getAlarmSystem());
                ret = builder.andParentAlarmPlan(getEntity().getUUID()).andAlarmActionListVersion(fetchedVersion).fetcher()
                        .fetch();

                //check plan list version again to verify that someone didn't change the action list while we were reading it
                IAlarmPlanManager manager = getAlarmSystem().getLookup().lookup(IAlarmPlanManager.class);
                IAlarmPlan fetchOne = manager.getCriteriaBuilder().andUUID(getEntity().getUUID())
                        .andAlarmActionListVersion(fetchedVersion).fetcher().fetchOne();

                //fetchOne will be null if we didn't find a version that has the uuid and the correct fetchedVersion. In this case we detected a save with a new list on the persistence manager
                if (fetchOne == null)
                    throw new ListChangedWhileReading();
            }
            else
                ret = Collections.emptyList();
            return ret;
        } catch (CriteriaException ex)
        {
            throw new AlarmBackendException("Could not fetch actions", ex);
        }
    }

    /**
     * Unlike getActions, there is no shortcut for version 0. Both queries still run, and the check
     * then needs a stored plan whose action list version is 0.
     */
    @Override
    public Collection<IActionInstance> getActionsByEscalationAndReason(final int escalation, final EAlarmChangeReason reason) throws AlarmException
    {
        IPersistenceManagerActionInstance pm = PersistenceManagerHelper.getPersistenceManagerActionInstance(getAlarmSystem());
        try
        {
            final long fetchedVersion = getEntity().getAlarmActionListVersion();
            ActionInstanceCriteriaBuilder builder = new ActionInstanceCriteriaBuilder(m_CacheAction, pm.getCriteriaBuilder(), getAlarmSystem());
            // The reason is matched by its enum constant name, so the stored reason strings must
            // equal EAlarmChangeReason names.
            IActionInstanceCriteriaBuilder<IActionInstance> search = builder.andParentAlarmPlan(getEntity().getUUID())
                    .andAlarmActionListVersion(fetchedVersion).andAlarmChangeReason(reason.name());
            // The escalation level only narrows the search for ESCALATE. Example: escalation 2
            // with ESCALATE returns only level-2 actions, while escalation 2 with any other reason
            // ignores the level and returns every action of that reason in the current list
            // version.
            if (reason == EAlarmChangeReason.ESCALATE)
                search = search.andEscalationLevel(escalation);
            Collection<IActionInstance> fetch = search.fetcher().fetch();

            //verify version of plan is unchanged
            IAlarmPlanManager planMan = getAlarmSystem().getLookup().lookup(IAlarmPlanManager.class);
            IAlarmPlan fetchOne = planMan.getCriteriaBuilder().andUUID(getEntity().getUUID())
                    .andAlarmActionListVersion(fetchedVersion).fetcher().fetchOne();
            if (fetchOne == null)
                throw new ListChangedWhileReading();
            return fetch;
        } catch (CriteriaException ex)
        {
            throw new AlarmBackendException("Could not fetch actions for escalation", ex);
        }
    }

    /**
     * Each call builds a new configuration around this plan. initWithException runs before it is
     * returned, and an AlarmException it raises reaches the caller.
     */
    public IAlarmPlanConfiguration getConfiguration() throws AlarmException
    {
        AlarmPlanConfiguration emitterConfiguration = new AlarmPlanConfiguration(getAlarmSystem(), this);
        emitterConfiguration.initWithException();
        return emitterConfiguration;
    }

    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class OneActEscCachePerSystem implements IAlarmSystemLookupProviderFactory
    {
        @Override
        public Lookup createFor(IAlarmSystem alarmSystem)
        {
            return Lookups.fixed(
                    new ActionInstanceInstanceCache(alarmSystem),
                    new EscalatorInstanceInstanceCache(alarmSystem)
            );
        }
    }
}
