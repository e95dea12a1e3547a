/*
 * Manages the alarms of one alarm system. It creates writable alarms, persists them under an
 * entity lock, refreshes an instance cache, and then publishes their queued change events to the
 * event hub. Each alarm keeps an event cookie in its lookup that queues change reasons. createNew
 * queues CREATE, and persist uses that queue to decide whether details are written, publishes it,
 * then clears it. Property changes from the cache go to a dispatcher built on this manager's
 * change support, so listeners registered here receive them. The nested factory gives each alarm
 * system its own manager, and the nested function wraps entities as alarm model objects.
 */
package de.telranix.pasw.alarm.impl;

import com.google.common.base.Function;

import de.telranix.pasw.alarm.api.AlarmEventDescription;
import de.telranix.pasw.alarm.api.EAlarmChangeReason;
import de.telranix.pasw.alarm.api.IAlarmEventDescription;
import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEventHub;
import de.telranix.pasw.alarm.api.configuration.IAlarmAcknowledgeConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmEntityNotFoundException;
import de.telranix.pasw.alarm.api.exception.RepeatableBackendAlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceEntityNotFoundException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.impl.cache.AlarmInstanceCache;
import de.telranix.pasw.alarm.impl.configuration.AlarmAcknowledgeConfiguration;
import de.telranix.pasw.alarm.impl.criteriaimpl.AlarmCriteriaBuilder;
import de.telranix.pasw.alarm.impl.model.AlarmImpl;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarm;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class AlarmManager implements IAlarmManager
{

    /**
     * Fires with this manager as source. The dispatcher below shares it, so it must stay declared
     * first: field initializers run in order, and moving it down would pass null to the
     * dispatcher.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    /**
     * Receives the cache's property changes once the constructor registers it, and re-fires them
     * through m_PCS using the three names given here.
     */
    private final Cache2ModelChangeEventDispatcher m_CacheChangeListenerImpl = new Cache2ModelChangeEventDispatcher(m_PCS,
            "alarm_added",
            "alarm_list",
            "alarm_removed"
    );

    private final IAlarmSystem m_AlarmSystem;
    private final AlarmInstanceCache m_Cache;

    /**
     * The cache is built for the same alarm system before the dispatcher is attached to it.
     */
    public AlarmManager(IAlarmSystem alarmSystem)
    {
        m_AlarmSystem = alarmSystem;
        m_Cache = new AlarmInstanceCache(m_AlarmSystem);
        m_Cache.addPropertyChangeListener(m_CacheChangeListenerImpl);
    }

    /**
     * If an alarm's lookup has no IEventCookie, this fails here when assertions are enabled;
     * otherwise it returns null and the caller fails with a NullPointerException.
     */
    private static IEventCookie getEventCookie(final IAlarm alarmImpl)
    {
        IEventCookie eventCookie
                = alarmImpl.getLookup().lookup(IEventCookie.class);
        assert eventCookie != null : "You must obtain a writable.";
        return eventCookie;
    }

    /**
     * Builds two separate criteria, one for alarms not back to normal and one for alarms not
     * acknowledged, and passes both to AlarmCriteriaMerger to combine.
     */
    public IAlarmCriteriaBuilder<IAlarm> getOpenCriteria()
    {
        return new AlarmCriteriaMerger(
                getCriteriaBuilder().andBackToNormal(false),
                getCriteriaBuilder().andAcknowledge(false)
        );
    }

    /**
     * Resolved through the helper on every call; nothing is kept in this manager.
     */
    private IPersistenceManagerAlarm getPersistenceManagerAlarm()
    {
        return PersistenceManagerHelper.getPersistenceManagerAlarm(m_AlarmSystem);
    }

    private IPersistenceManagerAlarmDetails getPersistenceManagerAlarmDetails()
    {
        return PersistenceManagerHelper.getPersistenceManagerAlarmDetails(m_AlarmSystem);
    }

    /**
     * Looked up fresh on each call. A lookup yields null when no hub is registered in the system's
     * lookup.
     */
    private IEventHub getEventHub()
    {
        return m_AlarmSystem.getLookup().lookup(IEventHub.class);
    }

    @Override
    public IAlarm createNew()
    {
        // Wraps a freshly created entity and returns its writable copy. Queuing CREATE here makes
        // the first persist publish a creation event.
        IAlarm alarmImpl = new AlarmImpl(getPersistenceManagerAlarm().createNew(), m_AlarmSystem).getWriteableCopy();
        createAlarmEventDescription(alarmImpl, EAlarmChangeReason.CREATE);
        return alarmImpl;
    }

    /**
     * Processes alarms in argument order. A failure ends the loop, so alarms before it stay
     * persisted and published. The failing alarm's event queue is not cleared, so a retry
     * publishes it again.
     */
    @Override
    public void persist(IAlarm... alarmsToPersist) throws AlarmBackendException
    {
        for (IAlarm alarm : alarmsToPersist)
        {
            try
            {
                persistAlarmEntity(alarm);
                // Fetched only after the entity write has succeeded, so a failed write publishes
                // nothing.
                IEventHub eventHub = getEventHub();
                Collection<IAlarmEventDescription> alarmEventDescriptionList = getAlarmEventDescriptionList(alarm);
                // Logs the queued reasons at FINE, for example "CREATE | UPDATE_DETAILS".
                Logger.getLogger(AlarmManager.class.getName()).log(Level.FINE,
                        alarmEventDescriptionList.stream()
                            .map(IAlarmEventDescription::getReason)
                            .map(Enum::name)
                            .collect(Collectors.joining(" | ")));
                // True only when a CREATE and an UPDATE_DETAILS are both queued. Example:
                // [CREATE, UPDATE_DETAILS] gives true, [UPDATE_DETAILS, UPDATE_DETAILS] false.
                final boolean isCreateAndUpdateDetailsSimultaneous =
                        alarmEventDescriptionList.stream().anyMatch(this::isCreate)
                                && alarmEventDescriptionList.stream().anyMatch(this::isUpdate);
                // Same idea for a return to normal: for example, [BACK_TO_NORMAL, UPDATE_DETAILS]
                // gives true.
                final boolean isBackToNormalAndUpdateDetailsSimultaneous =
                        alarmEventDescriptionList.stream().anyMatch(this::isBackToNormal)
                                && alarmEventDescriptionList.stream().anyMatch(this::isUpdate);
                // When either flag is set, only CREATE and BACK_TO_NORMAL events are published.
                // For example, [CREATE, UPDATE_DETAILS] publishes only CREATE, and
                // [BACK_TO_NORMAL, UPDATE_DETAILS] publishes only BACK_TO_NORMAL. Otherwise every
                // event is published in queue order.
                for (IAlarmEventDescription event : alarmEventDescriptionList)
                {
                    // Filter double notification
                    if ( (isCreateAndUpdateDetailsSimultaneous || isBackToNormalAndUpdateDetailsSimultaneous)
                        && !isCreate(event) && !isBackToNormal(event)) continue;
                    eventHub.publish(alarm, event);
                }
                // Emptying the queue after publishing keeps the next persist of this alarm from
                // publishing the same events again.
                clearAlarmEventDescriptionList(alarm);
            }
            catch (AlarmPersistenceOptimisticLockException ex)
            {
                // Optimistic lock conflicts become the repeatable exception, so callers can retry.
                // Not-found and other persistence failures map to their own API exceptions below.
                throw new RepeatableBackendAlarmException(ex);
            }
            catch (AlarmPersistenceEntityNotFoundException ex)
            {
                throw new AlarmEntityNotFoundException(ex);
            }
            catch (AlarmPersistenceException ex)
            {
                throw new AlarmBackendException(ex);
            }
        }
    }

    /**
     * Uses equals on the constant, so an event with a null reason gives false. The same holds for
     * the two predicates below.
     */
    private boolean isCreate(IAlarmEventDescription event)
    {
        return EAlarmChangeReason.CREATE.equals(event.getReason());
    }

    private boolean isUpdate(IAlarmEventDescription event)
    {
        return EAlarmChangeReason.UPDATE_DETAILS.equals(event.getReason());
    }

    private boolean isBackToNormal(IAlarmEventDescription event)
    {
        return EAlarmChangeReason.BACK_TO_NORMAL.equals(event.getReason());
    }

    /**
     * Writes details and the alarm entity while the lock is held. The finally block releases the
     * lock even on failure. An exception skips the cache update, so the cache only sees entities
     * that were persisted.
     */
    private void persistAlarmEntity(IAlarm alarm) throws AlarmPersistenceException
    {
        // Lock alarm entity
        IPersistenceManagerAlarm persistenceManagerAlarm = getPersistenceManagerAlarm();
        IAlarmEntity alarmEntity = alarm.getLookup().lookup(IAlarmEntity.class);
        IEntityLock entityLock = persistenceManagerAlarm.getEntityLock(alarmEntity);

        try
        {
            // Update all details
            entityLock.lock();

            // Details are written only if UPDATE_DETAILS is queued. For example, a queue of
            // [CREATE] persists just the alarm entity.
            if (isPersistAlarmDetails(alarm))
            {
                // Incremented once per persist, and every detail gets the same value. For example,
                // version 5 becomes 6 and all details are written with 6.
                long incrVersion = alarmEntity.incrAndGetAlarmDetailsListVersion();
                // Read from the alarm's lookup. If no wrapper is present, the loop below throws a
                // NullPointerException.
                AlarmDetailsListWrapper listWrapper = alarm.getLookup().lookup(AlarmDetailsListWrapper.class);
                for (IAlarmDetails details : listWrapper.getAlarmDetails())
                {
                    IAlarmDetailsEntity alarmDetailsEntity = details.getLookup().lookup(IAlarmDetailsEntity.class);
                    String uuid = alarm.getUUID();
                    assert uuid != null;
                    // Links each detail to its alarm by UUID, so the UUID must be set before
                    // details are persisted.
                    alarmDetailsEntity.setParentAlarm(uuid);
                    alarmDetailsEntity.setAlarmDetailsListVersion(incrVersion);
                    getPersistenceManagerAlarmDetails().persist(alarmDetailsEntity);
                }
            }
            persistenceManagerAlarm.persist(alarmEntity);
        }
        finally
        {
            // Unlock
            entityLock.unlock();
        }
        // Runs after the unlock. The cache is updated before publish so its listeners see the new
        // entity state.
        m_Cache.update(alarmEntity);
        m_Cache.publish();
    }

    private static void createAlarmEventDescription(IAlarm alarmImpl, EAlarmChangeReason reason)
    {
        IEventCookie eventCookie
                = getEventCookie(alarmImpl);
        // Records the reason together with the alarm's escalation level at the time of queuing,
        // not at persist time.
        eventCookie.add(new AlarmEventDescription(alarmImpl.getEscalationLevel(), reason));
    }

    private void clearAlarmEventDescriptionList(IAlarm alarmImpl)
    {
        IEventCookie eventCookie
                = getEventCookie(alarmImpl);
        eventCookie.clear();
    }

    private Collection<IAlarmEventDescription> getAlarmEventDescriptionList(IAlarm alarmImpl)
    {
        IEventCookie eventCookie
                = getEventCookie(alarmImpl);
        return eventCookie.getAlarmEventDescriptions();
    }

    /**
     * Gives true as soon as one UPDATE_DETAILS is queued. An empty queue gives false.
     */
    private boolean isPersistAlarmDetails(IAlarm alarmImpl)
    {
        IEventCookie eventCookie
                = getEventCookie(alarmImpl);
        for (IAlarmEventDescription event : eventCookie.getAlarmEventDescriptions())
            if (event.getReason() == EAlarmChangeReason.UPDATE_DETAILS)
                return true;
        return false;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> getCriteriaBuilder()
    {
        // Returns a new builder on each call, backed by the shared cache and a new persistence
        // criteria builder.
        return new AlarmCriteriaBuilder(m_Cache, getPersistenceManagerAlarm().getCriteriaBuilder(), m_AlarmSystem);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PCS.removePropertyChangeListener(listener);
    }

    public IAlarmAcknowledgeConfiguration getAcknowledgeConfiguration(IAlarm... subjects)
    {
        return new AlarmAcknowledgeConfiguration(m_AlarmSystem, subjects);

    }

    /**
     * Each alarm system passed in gets its own AlarmManager, exposed through a fixed lookup that
     * the system merges into its own.
     */
    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    static public class InitializerFactory implements IAlarmSystemLookupProviderFactory
    {

        @Override
        public Lookup createFor(IAlarmSystem alarmSystem)
        {
            return Lookups.fixed(new AlarmManager(alarmSystem));
        }

    }

    /**
     * Produces the alarm built from the entity without calling getWriteableCopy, unlike createNew.
     */
    static public class AlarmEntityToAlarm implements Function<IAlarmEntity, IAlarm>
    {

        private final IAlarmSystem m_AlarmSystem;

        public AlarmEntityToAlarm(final IAlarmSystem alarmSystem)
        {
            this.m_AlarmSystem = alarmSystem;
        }

        @Override
        public IAlarm apply(IAlarmEntity input)
        {
            return new AlarmImpl(input, m_AlarmSystem);
        }

    }

    /**
     * Carries the details that persistAlarmEntity reads from an alarm's lookup. The default is an
     * empty list, so an UPDATE_DETAILS persist with nothing set writes no details. The setter
     * stores the given reference, and null makes that loop throw.
     */
    static public class AlarmDetailsListWrapper
    {

        private Collection<IAlarmDetails> m_AlarmDetails = new ArrayList<>();

        public Collection<IAlarmDetails> getAlarmDetails()
        {
            return m_AlarmDetails;
        }

        public void setAlarmDetails(Collection<IAlarmDetails> details)
        {
            m_AlarmDetails = details;
        }

    }
}
