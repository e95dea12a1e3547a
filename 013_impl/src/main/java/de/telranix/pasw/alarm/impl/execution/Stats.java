/*
 * Holds three thread-safe counters for an executing emitter: queued, executed and failed
 * executions. The increment methods update them, and the statistics interface reads them.
 */
package de.telranix.pasw.alarm.impl.execution;

import de.telranix.pasw.alarm.api.IExecutingEmitterManager;

import java.util.concurrent.atomic.AtomicLong;

class Stats implements IExecutingEmitterManager.IExecutingEmitter.IExecutionStatistics {

    private final AtomicLong m_ExeQueued = new AtomicLong();

    private final AtomicLong m_ExeCounter = new AtomicLong();

    private final AtomicLong m_ExeExceptionCounter = new AtomicLong();

    @Override
    public long getExecutions() {
        return m_ExeCounter.get();
    }

    @Override
    public long getExecutionsWithException() {
        return m_ExeExceptionCounter.get();
    }

    @Override
    public long getQueued() {
        return m_ExeQueued.get();
    }

    /**
     * Each counter is zeroed separately, so a concurrent reader can see a mix of old and zeroed
     * values.
     */
    void reset() {
        m_ExeQueued.set(0);
        m_ExeCounter.set(0);
        m_ExeExceptionCounter.set(0);
    }

    public void incrementExeCounter() {
        m_ExeCounter.incrementAndGet();
    }

    public void incrementExeExceptionCounter() {
        m_ExeExceptionCounter.incrementAndGet();
    }

    public void incrementExeQueue() {
        m_ExeQueued.incrementAndGet();
    }

    @Override
    public String toString() {
        // Example output: Stats{Queued=3, Executed=2, Exceptions=1}.
        return "Stats{" + "Queued=" + m_ExeQueued.get() + ", Executed=" + m_ExeCounter.get() + ", Exceptions=" + m_ExeExceptionCounter.get() + '}';
    }

}
