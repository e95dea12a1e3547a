package de.telranix.pasw.device.impl.base.impl.cache.base;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.cache.ICacheControl;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.log.MdcTranslator;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * This class takes care to get a failing or outdated entries in the cache
 * updated with new data.
 *
 * there are 2 states it works on OK (To ensure nothing is happening) and
 * Exception, where we retry in case the application is up again and start
 * working on it externally
 *
 */
public class PeriodicUpdateFromDevice extends PeriodicRunnable {

    /**
     * With the speed-up property the intervals become 120 / 8 = 15 s and 240 / 8 = 30 s.
     */
    private static final int INTERVAL_FAILING_S = 120; // 2min
    private static final int INTERVAL_OK_S = 240; // 4min

    /**
     * With the speed-up property the minimum ages become 120 / 4 = 30 s and 240 / 4 = 60 s.
     */
    private static final int MINIMUM_AGE_TO_CHECK_AGAIN_FAILING_S = 120; // 2min
    private static final int MINIMUM_AGE_TO_CHECK_AGAIN_OK_S = 240; // 4min

    private static final Logger LOGGER = Logger.getLogger(PeriodicUpdateFromDevice.class.getName());

    private final BaseCache<? extends CacheObjectBase> m_Cache;
    private final int m_MinimumAgeS;
    private final CacheObjectBase.State m_StateFilter;

    /**
     * The minimum age is divided by 4 and the interval by 8, so under speed-up an entry becomes
     * eligible after fewer runs than usual.
     */
    PeriodicUpdateFromDevice(ScheduledExecutorService ses, BaseCache cache, CacheObjectBase.State state, int min, int intervalS) {
        super(ses, intervalS, cache.getName());
        m_Cache = cache;
        m_StateFilter = state;

        /**
         * For testing speed might me up to 4 times faster.
         */
        m_MinimumAgeS = TimeTools.isSpeedUpUnterTestEnabled()
                ? Math.max(1, min / 4)
                : min;
    }

    @Override
    protected void doRun() {
        ConcurrentMap<IDevice, ? extends CacheObjectBase> map = m_Cache.asMap();

        // Only entries whose device may be connected and whose state matches this job's filter are
        // considered.
        List<Map.Entry<IDevice, ? extends CacheObjectBase>> allFiltered = map.entrySet().stream()
                // do not look for devices, where connection is not allowed
                .filter(e -> DeviceConnectUtils.isConnectionAllowed(e.getKey()))
                // only handle information in this state (exception or ok)
                .filter(e -> e.getValue().getState() == m_StateFilter)
                .collect(Collectors.toList());

        List<Map.Entry<IDevice, ? extends CacheObjectBase>> allFailingAndOutdated = allFiltered.stream().filter(e -> {
            // The millisecond clock is scaled to nanoseconds to match getLastUpdateTimeNS, which
            // TimeTools.niceDate also reads as epoch nanoseconds. Resolution stays at 1 ms.
            long curTimeNS = System.currentTimeMillis() * 1_000_000L;
            long lastNS = e.getValue().getLastUpdateTimeNS();

            long diff = curTimeNS - lastNS;
            // Computed in long: 240 s is 240_000_000_000 ns, beyond int range. Entries exactly at
            // the minimum age are not yet outdated.
            return diff > (((long) m_MinimumAgeS) * 1_000_000_000L);
        }).collect(Collectors.toList());

        LOGGER.log(Level.FINE, "From {0} devices {1} were in State {2}. After age check of {3}s {4} remained.", new Object[]{
            map.size(),
            allFiltered.size(),
            m_StateFilter,
            m_MinimumAgeS,
            allFailingAndOutdated.size()
        });

        // At most one device is refreshed per run, which spreads device load. With 10 outdated OK
        // entries, clearing them takes at least 10 runs of 240 s each.
        if (!allFailingAndOutdated.isEmpty()) {
            pickOneToRefresh(allFailingAndOutdated);
        }
    }

    /**
     * Picks a random single cache entry and triggers re-read for this entry.
     *
     * @param allFailingAndOutdated where to choose one from
     */
    private void pickOneToRefresh(List<Map.Entry<IDevice, ? extends CacheObjectBase>> allFailingAndOutdated) {
        try {
            Random randomizer = new Random();
            // The index lies in [0, size), and the list is non-empty here. Picks are random with
            // no order, so the same device may be picked in a later run again.
            Map.Entry<IDevice, ? extends CacheObjectBase> randomEntry = allFailingAndOutdated.get(randomizer.nextInt(allFailingAndOutdated.size()));

            IDevice device = randomEntry.getKey();
            ICacheControl cacheControl = device.getLookup().lookup(ICacheControl.class);

            // A device without ICacheControl is never refreshed by this job; only a warning is
            // logged.
            if (cacheControl != null) {
                if (cacheControl.isCacheUpdateSupported()) {
                    LOGGER.log(Level.FINE, "Picked {0}", MdcTranslator.forNamespace("uniq-device-id").getTranslation(device));
                    m_Cache.refreshFromDevice(device);
                } else {
                    LOGGER.log(Level.FINE, "Cache update support is disabled {0}", MdcTranslator.forNamespace("uniq-device-id").getTranslation(device));
                }
            } else {
                LOGGER.warning(() -> "CacheControl is null in device lookup.");
            }

        } catch (Exception ex) {
            // Failures are logged and swallowed, so one bad device does not break the job.
            LOGGER.log(Level.WARNING, "Could not update from database info", ex);
        }
    }

    /**
     * Creates a job, that will update non exception cache objects
     *
     * @param cache cache ref
     * @param shedServ sheduled executor service to use
     * @return the initialized job scheduler
     */
    public static PeriodicUpdateFromDevice ok(BaseCache cache, ScheduledExecutorService shedServ) {
        return new PeriodicUpdateFromDevice(shedServ, cache, CacheObjectBase.State.OK, MINIMUM_AGE_TO_CHECK_AGAIN_OK_S, INTERVAL_OK_S);
    }

    /**
     * Creates a job, that will update Exception Cache objects to give chance to
     * remain up todate.
     *
     * @param cache cache to handle updates from
     * @param shedServ sched serv to user
     * @return the initialized job scheduler
     */
    public static PeriodicUpdateFromDevice failing(BaseCache cache, ScheduledExecutorService shedServ) {
        return new PeriodicUpdateFromDevice(shedServ, cache, CacheObjectBase.State.EXCEPTION, MINIMUM_AGE_TO_CHECK_AGAIN_FAILING_S, INTERVAL_FAILING_S);
    }

}
