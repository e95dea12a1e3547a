/*
 * Pairs a line's single-thread executor with its line ID and a reference count. The pool
 * increments the count on each synced acquire, and shuts the executor down when a decrement brings
 * the count to exactly zero. toString renders the executor's thread and job figures for diagnostic
 * reports.
 */
package de.telranix.pasw.device.impl.modbus.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public class ModbusExecutorWrapper {

    private final String m_IdString;
    private final ThreadPoolExecutor m_ExecutorService;
    /**
     * The count starts at 0. Plain getOrCreatePoolForLine leaves it unchanged, and only the synced
     * acquire raises it.
     */
    private final AtomicInteger m_RefCount;

    public ModbusExecutorWrapper(ThreadPoolExecutor executorService, String idString) {
        this.m_ExecutorService = executorService;
        this.m_RefCount = new AtomicInteger(0);
        this.m_IdString = idString;
    }

    public void incRefCount() {
        m_RefCount.incrementAndGet();
    }

    public int decRefCount() {
        // Returns the value after the decrement. The pool compares it with zero to decide whether
        // to shut the executor down.
        return m_RefCount.decrementAndGet();
    }

    public ExecutorService getExecutorService() {
        return m_ExecutorService;
    }

    public String getIdString() {
        return m_IdString;
    }

    @Override
    public String toString() {
        return "ModbusExecutorWrapper{" + "m_IdString=" + m_IdString + ", m_ExecutorService=" + toStringExecutor(m_ExecutorService) + ", m_RefCount=" + m_RefCount + '}';
    }

    private String toStringExecutor(ThreadPoolExecutor ex) {
    
        // The "max" figure is the largest pool size ever reached. "Pending" is taskCount minus
        // completedTaskCount, both of which are approximate: 10 scheduled and 7 completed prints
        // "~ 3 pending", covering both queued and running jobs.
        return String.format("Executor for threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d(~ %d pending)",
                ex.getPoolSize(), ex.getLargestPoolSize(),
                ex.getQueue().size(), ex.getActiveCount(),
                ex.getCompletedTaskCount(), ex.getTaskCount() - ex.getCompletedTaskCount());
    }
}
