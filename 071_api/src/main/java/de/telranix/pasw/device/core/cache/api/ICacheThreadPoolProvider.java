package de.telranix.pasw.device.core.cache.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Provides separate executors for writing to the database, reading from the database
 * and reading from the device.
 * */
public interface ICacheThreadPoolProvider {

    ExecutorService getWriteToDatabaseExecutor();
    /**
     * Both read executors are scheduled, so reads can run delayed or periodically; the write
     * executor is not.
     */
    ScheduledExecutorService getReadFromDatabaseExecutor();
    ScheduledExecutorService getReadFromDeviceExecutor();
}
