/*
 * Read model of an alarm that resolves its logs, its details and its alarm plan through criteria
 * queries against the alarm system's managers. The constructor puts a non-persistent details list
 * wrapper into the instance lookup. It also registers a weak listener on the log manager that
 * refires log changes as "logListVersion" on this alarm. Finally it takes the per-system details
 * cache registered by OneDetailsCachePerSystem. Details are read by list version. Version 0 yields
 * an empty list. Other versions are fetched inside Repeat.it and, when the flag is on, through a
 * static cache shared by every alarm.
 */
package de.telranix.pasw.alarm.impl.model;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.ILogManager;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.exception.ListChangedWhileReading;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.ILog;
import de.telranix.pasw.alarm.common.Repeat;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.impl.AlarmManager;
import de.telranix.pasw.alarm.impl.PersistenceManagerHelper;
import de.telranix.pasw.alarm.impl.cache.AlarmDetailsInstanceCache;
import de.telranix.pasw.alarm.impl.criteriaimpl.AlarmDetailsCriteriaBuilder;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.alarm.impl.tools.Flags;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class AlarmImpl extends BaseAlarmImpl {

    /**
     * Kept in a field because WeakListeners holds the delegate only weakly; the listener lives
     * exactly as long as this alarm.
     */
    private final PropertyChangeLogListVersion m_PropertyChangeLogListVersion = new PropertyChangeLogListVersion();
    private final AlarmDetailsInstanceCache m_CacheDetails;
    private final ILogManager m_LogManager;

    /**
     * Static, so one cache serves every alarm of every system. Entries expire 60 seconds after
     * their last access, and hit/miss statistics are recorded and can be read through
     * getListDetailsCache.
     */
    private static final LoadingCache<String, Collection<IAlarmDetails>> m_ListDetailsCache = CacheBuilder.newBuilder()
            .expireAfterAccess(60, TimeUnit.SECONDS)
            .recordStats()
            .build(
                    new CacheLoader<String, Collection<IAlarmDetails>>() {
                        @Override
                        public Collection<IAlarmDetails> load(String key) throws Exception {
                            // A plain get(key) always fails here, so callers must use get(key,
                            // Callable) and supply the loader per lookup, as
                            // getAlarmDetailsByVersion does.
                            throw new Exception("Loading is not generic, must be overriden in get.");
                        }
                    }
            );

    public static LoadingCache<String, Collection<IAlarmDetails>> getListDetailsCache() {
        return m_ListDetailsCache;
    }

    public AlarmImpl(IAlarmEntity ent, IAlarmSystem alarmSystem) {
        super(ent, alarmSystem);

        //The following collection is not persistent, especially the contained alarm details ! Is generated 
        //Does not need eviction
        getInstanceContent().add(new AlarmManager.AlarmDetailsListWrapper());

        m_LogManager = getAlarmSystem().getLookup().lookup(ILogManager.class);
        // The weak registration lets this alarm be collected even though the log manager outlives
        // it.
        m_LogManager.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeLogListVersion, m_LogManager));

        m_CacheDetails = getAlarmSystem().getLookup().lookup(AlarmDetailsInstanceCache.class);
        // Checked only when assertions are enabled.
        assert m_CacheDetails != null : "Cache needs  to be supplied.";
    }

    private AlarmDetailsCriteriaBuilder getAlarmDetailsCriteraBuilder() {
        IPersistenceManagerAlarmDetails persistenceManager = PersistenceManagerHelper.getPersistenceManagerAlarmDetails(getAlarmSystem());
        // A new builder is made on each call, using the current persistence manager's criteria
        // builder.
        return new AlarmDetailsCriteriaBuilder(m_CacheDetails, persistenceManager.getCriteriaBuilder(), getAlarmSystem());
    }

    public Collection<ILog> getLogs() throws AlarmException {
        try {

            //Ensure correct step
            long fetachedLogListVersion = getEntity().getLogListVersion();

            // Matches logs by this alarm's UUID and by the log list version just read from the
            // entity.
            Collection<ILog> fetch = m_LogManager.getCriteriaBuilder()
                    .andParentAlarm(getEntity().getUUID())
                    .andLogListVersion(fetachedLogListVersion)
                    .fetcher()
                    .fetch();

            return fetch;
        } catch (CriteriaException ex) {
            throw new AlarmBackendException("Could not fetch logs", ex);
        }
    }

    public Collection<IAlarmDetails> getAlarmDetails() throws AlarmException {
        // Reads the alarm's own current version and turns the change check on, so a read that
        // overlaps a version change fails with ListChangedWhileReading.
        long alarmDetailsListVersion = getAlarmDetailsListVersion();
        return getAlarmDetailsByVersion(alarmDetailsListVersion, true);
    }

    @Override
    public Collection<IAlarmDetails> getAlarmDetails(long specificVersion) throws AlarmException {
        // The change check is off, so reading an older version does not fail because the alarm has
        // moved on.
        return getAlarmDetailsByVersion(specificVersion, false);
    }

    private Collection<IAlarmDetails> getAlarmDetailsByVersion(long alarmDetailsListVersion, boolean exceptionIfChanged) throws AlarmException {

        // Version 0 is treated as "no saved list".
        boolean isAlreadySavedToDatabase = alarmDetailsListVersion != 0;
        if (Flags.isDetailsCacheEnabled()) {
            try {

                // The key joins UUID, version and flag as text. For example, UUID "a1", version 5
                // and true give "a15true", so calls with and without the change check are cached
                // apart.
                String chacheKey = getUUID() + alarmDetailsListVersion + exceptionIfChanged;

                if (isAlreadySavedToDatabase) {
                    return m_ListDetailsCache.get(chacheKey, (Callable<Collection<IAlarmDetails>>) () -> loadRepeatedly(alarmDetailsListVersion, exceptionIfChanged));
                } else {
                    // Version 0 is answered without touching the cache or the database.
                    return Collections.emptyList();
                }

            } catch (ExecutionException ex) {
                // Guava wraps checked exceptions from the loader in ExecutionException; they are
                // rethrown here as AlarmException.
                throw new AlarmException("Could not load", ex);
            }
        } else {
            // With the cache off, every call goes to the database path, and for version 0
            // getAlarmDetailsDB returns an empty list itself.
            return loadRepeatedly(alarmDetailsListVersion, exceptionIfChanged);
        }

    }

    private Collection<IAlarmDetails> loadRepeatedly(long alarmDetailsListVersion, boolean exceptionIfChanged) throws AlarmException {
        // The database read runs as a lambda inside Repeat.it, which receives any
        // ListChangedWhileReading thrown by getAlarmDetailsDB.
        return Repeat.it(() -> {
            return getAlarmDetailsDB(alarmDetailsListVersion, exceptionIfChanged);
        });
    }

    private Collection<IAlarmDetails> getAlarmDetailsDB(long listVersion, boolean exceptionIfChanged) throws ListChangedWhileReading, AlarmBackendException {
        try {
            long fetchedVer = listVersion;
            Collection<IAlarmDetails> ret;
            if (fetchedVer != 0) {
                // Fetches the details whose parent is this alarm's UUID and whose list version
                // equals the requested one.
                ret = getAlarmDetailsCriteraBuilder()
                        .andParentAlarm(getEntity().getUUID())
                        .andAlarmDetailsListVersion(fetchedVer)
                        .fetcher().fetch();

                //Verify that group changed version has not increased since fetching started
                //We will solve inconsistencies in repeat controller
                IAlarmManager manager = getAlarmSystem().getLookup().lookup(IAlarmManager.class);

                if (exceptionIfChanged) {
                    // Re-queries this alarm by UUID and the same version after the details fetch.
                    // For example, if the alarm moved from version 5 to 6 meanwhile, no row
                    // matches and the read is reported as changed.
                    IAlarm fetchOne = manager.getCriteriaBuilder()
                            .andUUID(getEntity().getUUID())
                            .andAlarmDetailsListVersion(fetchedVer)
                            .fetcher()
                            .fetchOne();
                    if (fetchOne == null) {
                        throw new ListChangedWhileReading();
                    }
                }

            } else {
                ret = Collections.emptyList();
            }
            return ret;

        } catch (CriteriaException ex) {
            throw new AlarmBackendException("Could not fetch alarm details", ex);
        }
    }

    @Override
    public IAlarmPlan getAlarmPlan() throws AlarmBackendException {
        // The plan is looked up by UUID on each call and is not kept on the alarm.
        String alarmPlanUUID = getEntity().getAlarmPlanUUID();
        try {
            IAlarmPlan plan = getAlarmSystem().getLookup().lookup(IAlarmPlanManager.class).getCriteriaBuilder()
                    .andUUID(alarmPlanUUID)
                    .fetcher()
                    .fetchOne();
            return plan;

        } catch (CriteriaException ex) {
            throw new AlarmBackendException("Could not resolve alarm plan", ex);
        }
    }

    /**
     * Relays every log manager change, and this alarm's listeners are notified on each one.
     */
    private class PropertyChangeLogListVersion implements PropertyChangeListener {

        public PropertyChangeLogListVersion() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            //TODO: Filter if we are responsible (for the moment every alarm fires log changes)            
            getPCS().firePropertyChange("logListVersion", null, null);
        }
    }

    /**
     * Registered as a service so that each alarm system's lookup holds its own
     * AlarmDetailsInstanceCache, which the AlarmImpl constructor then finds.
     */
    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class OneDetailsCachePerSystem implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            return Lookups.fixed(new AlarmDetailsInstanceCache(as));
        }

    }

}
