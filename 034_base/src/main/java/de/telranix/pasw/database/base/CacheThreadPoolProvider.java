/*
 * Supplies three single-thread scheduled executors: one for reading device information, one for
 * writing to the database and one for reading from it. They are shared process-wide through an
 * enum singleton. Each pool creates its thread through NamedThreadFactory under its own name.
 * After every task, each pool hands the runnable and any throwable to ExecutorTools.afterExecute.
 * fromDatabase ignores its argument, so every database gets the same three threads.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.cache.api.ICacheThreadPoolProvider;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Static cache thread pool
 */
public enum CacheThreadPoolProvider implements ICacheThreadPoolProvider
{
    INSTANCE;

    /**
     * Core size 1 means tasks submitted here run strictly one after another, so a slow device read
     * delays every later one.
     */
    private static final ScheduledExecutorService g_Scheduler =
        new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("update-device-info")) {
        @Override
        protected void afterExecute(Runnable r, Throwable t)
        {
            // The base hook runs first, then the shared ExecutorTools handling; the other two
            // pools repeat this same pair of calls.
            super.afterExecute(r, t);
            ExecutorTools.afterExecute(r, t);
        }
    };

    private static final ScheduledExecutorService g_SchedulerWriteToDb =
        new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("update-device-write-db")) {
        @Override
        protected void afterExecute(Runnable r, Throwable t)
        {
            super.afterExecute(r, t);
            ExecutorTools.afterExecute(r, t);
        }
    };

    private static final ScheduledExecutorService g_SchedulerReadFromDb =
        new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("update-device-read-db")) {
        @Override
        protected void afterExecute(Runnable r, Throwable t)
        {
            super.afterExecute(r, t);
            ExecutorTools.afterExecute(r, t);
        }
    };

    private CacheThreadPoolProvider() {}

    /**
     * The declared return type is only ExecutorService, so callers of this method see no
     * scheduling methods even though the pool supports them.
     */
    @Override
    public ExecutorService getWriteToDatabaseExecutor()
    {
        return g_SchedulerWriteToDb;
    }
    
    @Override
    public ScheduledExecutorService getReadFromDatabaseExecutor()
    {
        return g_SchedulerReadFromDb;
    }
    
    @Override
    public ScheduledExecutorService getReadFromDeviceExecutor()
    {
        return g_Scheduler;
    }
    
    /**
     * The db argument is not used; every caller receives INSTANCE and therefore the same pools.
     */
    public static ICacheThreadPoolProvider fromDatabase(IDatabase db)
    {
        return INSTANCE;
    }
}
