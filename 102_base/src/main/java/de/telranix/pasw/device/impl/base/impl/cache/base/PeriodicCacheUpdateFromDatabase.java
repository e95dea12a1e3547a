package de.telranix.pasw.device.impl.base.impl.cache.base;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * * This job run once in a while in order to look for other application
 * instances which have updated the data in database.
 *
 * this job will refresh data from database where possibly the persisted data
 * was updated by another (offline running) vierion of PASW to remain up to date
 * as possible.
 *
 */
public class PeriodicCacheUpdateFromDatabase extends PeriodicRunnable {

    /**
     * Sixty seconds between database checks; with the speed-up property set, PeriodicRunnable cuts
     * it to 60 / 8 = 7 s.
     */
    private static final int INTERVAL_OK_S = 60; // 1min

    private final BaseCache<? extends CacheObjectBase> m_Cache;

    PeriodicCacheUpdateFromDatabase(ScheduledExecutorService ses, BaseCache<? extends CacheObjectBase> cache, int intervalS) {
        super(ses, intervalS, cache.getName());
        m_Cache = cache;
    }

    @Override
    protected void doRun() {
        // Any key is used only to reach the persistence layer. With an empty cache nothing is
        // checked this round, and the job is still rescheduled by PeriodicRunnable.run.
        Optional<IDevice> optAnyKey = m_Cache.getAnyKey();
        if (optAnyKey.isPresent()) {
            try {
                // One query through the sample key's persistence returns every dirty device, and
                // each one is refreshed in turn.
                List<IDevice> dirtyDevices = m_Cache.getPersistence(optAnyKey.get()).checkForDirtyDevices();
                Logger.getLogger(PeriodicCacheUpdateFromDatabase.class.getName()).log(Level.FINE, "Found {0} possible updates from database.", dirtyDevices.size());
                dirtyDevices.forEach(m_Cache::refreshFromDatabaseOrDevice);
            } catch (StorageException ex) {
                // Storage failures are logged at INFO only and retried on the next regular run.
                Logger.getLogger(PeriodicCacheUpdateFromDatabase.class.getName()).log(Level.INFO, "Could not read", ex);
            }
        }
    }

    /**
     * This job will update a OK Entry.
     *
     * Job interval 60s
     *
     * @param cache cache to work on
     * @param s sched serv to use
     * @return created job
     */
    public static PeriodicCacheUpdateFromDatabase ok(BaseCache<? extends CacheObjectBase> cache, ScheduledExecutorService s) {
        return new PeriodicCacheUpdateFromDatabase(s, cache, INTERVAL_OK_S);
    }

}
