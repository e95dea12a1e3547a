/*
 * Handles alarms for one frozen emitter version. It creates alarms tagged with that emitter, lists
 * its open alarms, reads online device values and writes alarm state back. Open-alarm reads can go
 * through a one-entry cache whose entry expires a set number of seconds after it is written. Every
 * persist empties that cache before and after the write, so later reads go back to the store. A
 * persist finds the stored alarm by UUID, uses it or a fresh alarm as the target, copies state
 * from the source, and writes only if the emitter version captured at construction still exists.
 */
package de.telranix.pasw.alarm.impl.execution;

import com.google.common.base.Function;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.configuration.IEmitterConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.exception.AlarmIllegalStateException;
import de.telranix.pasw.alarm.api.exception.ExecutingAlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter;
import de.telranix.pasw.alarm.common.Repeat;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.impl.AlarmManager;
import de.telranix.pasw.alarm.impl.PersistenceManagerHelper;
import de.telranix.pasw.alarm.impl.model.AlarmImpl;
import de.telranix.pasw.alarm.impl.model.AlarmImplWritable;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.text.MessageFormat;
import java.time.Instant;
import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class EmitterExecuteImpl implements IAlarmEmitter.IAlarmEmitterExecute {

    private static final int PERSIST_RETRY_COUNT = 3;
    private final IAlarmSystem m_AlarmSystem;
    /**
     * The UUID and version of this snapshot are checked before every write, and its UUID tags new
     * alarms and filters the open-alarm query.
     */
    private final IEmitterInstance m_FrozenEmitter;
    private final IEmitterConfiguration m_Configuration;
    private final EmitterContextOnlineValues m_ContextOnline;

    /**
     * Read once when the class loads; Boolean.parseBoolean gives true only for "true" in any case,
     * so any other value turns caching off.
     */
    private static final boolean FEATURE_TOGGLE_CACHE =
            Boolean.parseBoolean(System.
                    getProperty("pasw-feature-alarm-cache", "true"));

    /**
     * Read once when the class loads; a non-numeric value makes Long.parseLong throw during class
     * initialisation.
     */
    private static final long FEATURE_TOGGLE_CACHE_EXPIRES_S =
                    Long.parseLong(System.
                            getProperty("pasw-feature-alarm-cache-seconds",
                                    "15"));

    /**
     * Empty when the toggle is off, so the code reaches the cache through ifPresent or map.
     * getOpen stores one entry under a constant key, so a capacity and concurrency level of 1 are
     * enough, and recordStats feeds getAlarmDetailsCacheStat.
     */
    private final Optional<Cache<String, Collection<IAlarm>>> m_allOpenAlarmsCache =
            Optional.ofNullable(
                    FEATURE_TOGGLE_CACHE
                    ? CacheBuilder
                            .newBuilder()
                            .concurrencyLevel(1)
                            .expireAfterWrite(FEATURE_TOGGLE_CACHE_EXPIRES_S, TimeUnit.SECONDS)
                            .initialCapacity(1)
                            .recordStats()
                            .build()
                    : null);

    public EmitterExecuteImpl(final IAlarmSystem alarmSystem,
                              final IEmitterInstance frozenEmitter,
                              final IEmitterConfiguration configuration,
                              final EmitterContextOnlineValues contextOnline) {
        m_AlarmSystem = alarmSystem;
        m_FrozenEmitter = frozenEmitter;
        m_Configuration = configuration;
        m_ContextOnline = contextOnline;
    }

    /**
     * "Cache is empty" appears only when caching is disabled; an enabled cache with no entry still
     * returns its statistics.
     */
    public String getAlarmDetailsCacheStat() {
        return m_allOpenAlarmsCache.map(c -> c.stats()
                .toString())
                .orElse("Cache is empty");
    }

    /**
     * Resolved from the alarm system's lookup on every call instead of being kept in a field.
     */
    private IAlarmManager getAlarmManager() {
        final IAlarmManager alarmManager = m_AlarmSystem.getLookup().lookup(IAlarmManager.class);
        return alarmManager;
    }

    @Override
    public IConfiguration getConfiguration() {
        return m_Configuration;
    }

    public IAlarm createNew() throws AlarmException {
        final IAlarm createNew = this.createNewIntern();
        return createNew;
    }

    /**
     * Invalidating first means a getOpen that runs during this write cannot be served the old
     * entry. The lookup and write run as one block passed to Repeat.it.
     */
    public void persist(final IAlarm source) throws AlarmException {
        m_allOpenAlarmsCache.ifPresent(Cache::invalidateAll);

        Repeat.it(
                (Repeat.AlarmRunnable) () -> {
                    try {
                        final IAlarmEntity e = PersistenceManagerHelper.getPersistenceManagerAlarm(m_AlarmSystem).getCriteriaBuilder().
                        andUUID(source.getUUID()).
                        fetcher().
                        fetchOne();

                        // With no stored alarm, a new one is created only while the selected time
                        // period is active. With no stored alarm and an inactive period, nothing
                        // is written.
                        if(e == null && this.withinTimePeriod()) {
                            persist(source, (AlarmImplWritable) this.createNew());
                        } else if (e != null) {
                            // An existing entity is wrapped in AlarmImpl, and its writable copy
                            // becomes the target.
                            persist(source, (AlarmImplWritable) new AlarmImpl(e, m_AlarmSystem).getWriteableCopy());
                        }
                    } catch (CriteriaException e) {
                        // Query failures leave the repeated block as AlarmBackendException.
                        throw new AlarmBackendException("Could not get writable alarm", e);
                    }
                });
    }

    /**
     * Copies state from source to target, checks that the frozen emitter version still exists,
     * then writes through the alarm manager.
     */
    private void persist(final IAlarm source,
                         final AlarmImplWritable target)
            throws AlarmIllegalStateException, ExecutingAlarmException, AlarmBackendException {

        /*
     * take the state from source and simply apply to target
         */
        final boolean backToNormal = source.isBackToNormal();
        // backToNormal is copied only when true, so this path never resets a target to not
        // back-to-normal.
        if (backToNormal) {
            target.setBackToNormal(backToNormal);
        }

        // The source carries its details in its lookup as an AlarmDetailsListWrapper. A null
        // detail collection leaves the target's details as they are.
        final AlarmManager.AlarmDetailsListWrapper listWrapper = source.getLookup().lookup(AlarmManager.AlarmDetailsListWrapper.class);
        final Collection<IAlarmDetails> alarmDetails = listWrapper.getAlarmDetails();
        if (alarmDetails != null) {
            target.setAlarmDetailsIntern(alarmDetails);
        }

        target.setName(source.getName());

        // before storing check if our source is still up to date
        try {
            // The query matches both UUID and version. A null result means the emitter changed or
            // vanished after this executor was built, so the results are dropped with
            // ExecutingAlarmException instead of being stored.
            final IEmitterInstance retrievedSource =
                    m_AlarmSystem.
                    getLookup().
                    lookup(IEmitterManager.class).
                    getCriteriaBuilder().
                    andUUID(m_FrozenEmitter.getUUID()).
                    andVersion(m_FrozenEmitter.getVersion()).
                    fetcher().
                    fetchOne();

            if (retrievedSource == null) {
                throw new ExecutingAlarmException(MessageFormat
                        .format(
                                "Emitter({0},{1}) results dismissed because not longer up-to-date (running for version {2})",
                                m_FrozenEmitter.getUUID(), m_FrozenEmitter.getTitle(), m_FrozenEmitter.getVersion()));
            }
        } catch (CriteriaException e) {
            throw new AlarmBackendException("Could not check for emitter state", e);
        }

        getAlarmManager().persist(target);
        // Invalidated again after the write, so the next getOpen reloads and sees this change.
        m_allOpenAlarmsCache.ifPresent(Cache::invalidateAll);
    }

    /**
     * The device id used comes from the value's device tag through DeviceInformation; the deviceId
     * parameter is only written to the log. Float.NaN is returned if there is no legacy value
     * type, no tag, no DeviceInformation, or the context returns null.
     */
    public float getValue(final int deviceId, final IValue ival) throws AlarmException {
        final Optional<IDeviceTag> optDevTag = ival.<IDeviceTag>lookup(IDeviceTag.class);
        final Optional<ValueType> valueType = Lookup.getDefault()
                .lookup(IBridgeIValueToLegacyValues.class).getValueType(ival);

        Optional<Float> result = Optional.empty();
        if (valueType.isPresent()) {
            final ValueType vt = valueType.get();
            final Optional<Integer> devId = optDevTag
                    .map(IDeviceTag::getDevice)
                    .map(d -> d.getLookup().lookup(DeviceInformation.class))
                    .map(DeviceInformation::getDeviceId);
            // The log is written only when a value type exists but no device id does; a missing
            // value type returns NaN without logging.
            if (optDevTag.isPresent() && devId.isPresent()) {
                result = Optional.ofNullable(m_ContextOnline.getValue(devId.get(), vt));
            } else {
                Logger.getLogger(EmitterExecuteImpl.class.getName())
                        .log(Level.INFO, "Device with id {0} not found for ival {1}",
                             new Object[] {deviceId, ival});
            }
        }

        /*
         * We use PASW Core compatible marker NaN instead of null
         */
        return result.orElse(Float.NaN);
    }

    /**
     * Empty when the configuration has no single TM-details item or when that item's selected
     * details are null, because Optional.map turns null into empty.
     */
    private Optional<ITMDetails> getSelectedTMDetails() {
        return Optional
                .ofNullable(
                        m_Configuration.<ITMDetailsListConfigSubItemSingle>getConfigurationItem(
                                ITMDetailsListConfigSubItemSingle.class)
                )
                .map(ITMDetailsListConfigSubItemSingle::getSelectedTMDetails);
    }

    /**
     * Counts as inside the period when no TM details or no ITimePeriodAccessor are found;
     * otherwise the accessor decides for the current time.
     */
    private boolean withinTimePeriod() {
        // current time in nanoseconds
        final long nowInNS = Instant.now().toEpochMilli() * 1000 * 1000;
        return getSelectedTMDetails()
                .flatMap(tmDetails -> tmDetails.lookup(ITimePeriodAccessor.class))
                .map(timePeriodAccessor -> timePeriodAccessor.isActive(nowInNS))
                .orElse(Boolean.TRUE);
    }

    @Override
    public Collection<IAlarm> getOpen() throws AlarmException {
        try {

            Collection<IAlarm> allOpenAlarms;

            // The toggle is true exactly when the Optional holds a cache, so get() finds it here.
            if (FEATURE_TOGGLE_CACHE) {
                try {
                    // Every call uses the same key, so the cache holds one collection per
                    // executor. The loader runs on a miss or after expiry.
                    allOpenAlarms = m_allOpenAlarmsCache.
                            get().
                            get("CONST",
                                    () -> {
                                        try {
                                            return getAlarmManager().
                                                    getCriteriaBuilder().
                                                    andBackToNormal(false).
                                                    andSourceEmitterInstance(m_FrozenEmitter.getUUID()).
                                                    fetcher().
                                                    fetch();

                                        } catch (CriteriaException ex1) {
                                            // The loader wraps the failure unchecked, so Guava
                                            // rethrows it as UncheckedExecutionException, which
                                            // the ExecutionException catch below does not handle.
                                            throw new IllegalStateException("Could not read for "
                                                    + m_FrozenEmitter.getUUID(), ex1);
                                        }
                                    });

                } catch (ExecutionException ex) {
                    throw new AlarmException("Could not read cache", ex);
                }
            } else {
                // Without caching, every call runs the query again.
                allOpenAlarms = getAlarmManager().
                        getCriteriaBuilder().
                        andBackToNormal(false).
                        andSourceEmitterInstance(m_FrozenEmitter.getUUID()).
                        fetcher().
                        fetch();
            }

            /*
             * Make a new collection which returns alarms in a writable state
             */
            return Lists.newArrayList(Iterables.transform(allOpenAlarms, new Function<IAlarm, IAlarm>() {
                          @Override
                          public IAlarm apply(final IAlarm input) {
                              // Lists.newArrayList fills the list from the lazy transformed view
                              // at once. getWriteableCopy therefore runs once per alarm during
                              // this call, and the caller gets a new list rather than the cached
                              // collection.
                              return (IAlarm) input.getWriteableCopy();
                          }
                      }));
        } catch (CriteriaException ex) {
            // Only the uncached path can throw CriteriaException here; the cached path wraps it in
            // the loader.
            throw new AlarmBackendException(ex);
        }
    }

    /**
     * The source emitter UUID set here is what lets getOpen's query find this alarm later; the
     * emitter's template alarm plan becomes the alarm's plan.
     */
    private AlarmImpl createNewIntern() {
        final AlarmImpl createNew = (AlarmImpl) getAlarmManager().createNew();

        createNew.setSourceEmitterInstance(m_FrozenEmitter.getUUID());
        createNew.setAlarmPlanUUID(m_FrozenEmitter.getTemplateAlarmPlan());

        return createNew;
    }

}
