package de.telranix.pasw.device.impl.modbus.threads;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one single-thread executor per line ID, so the jobs of a line run one at a time in
 * submission order.
 */
public class ModbusExecutorPool {

    private static boolean REMOVE_LOG_FOR_TEST = false; // disable log for tests

    private static final int DEFAULT_CACHETIMEOUT = 2;
    private static final TimeUnit DEFAULT_CACHETIMEOUT_UNIT = TimeUnit.HOURS;
    private static final ModbusExecutorPool INSTANCE = new ModbusExecutorPool();

    private final LoadingCache<String, ModbusExecutorWrapper> m_Executors;
    private final Object m_LockObject = new Object();
    private final ConcurrentHashMap<String, ModbusExecutorWrapper> m_Referenced = new ConcurrentHashMap<>();

    private ModbusExecutorPool() {
        // An entry that is not accessed for two hours drops out of the cache, and the next access
        // builds a new executor unless the entry is still referenced.
        this.m_Executors = CacheBuilder.newBuilder().expireAfterAccess(DEFAULT_CACHETIMEOUT, DEFAULT_CACHETIMEOUT_UNIT)
                .build(new CacheLoader<String, ModbusExecutorWrapper>() {
                    @Override
                    public ModbusExecutorWrapper load(String key) {
                        ModbusExecutorWrapper referenced = m_Referenced.get(key);
                        if (referenced != null) {
                            return referenced;
                        }
                        return new ModbusExecutorWrapper(createExecutorService(key), key);
                    }
                });

    }

    static Collection<ModbusExecutorWrapper> getWraps() {
        return ModbusExecutorPool.getInstance().m_Executors.asMap().values();
    }

    public static ModbusExecutorPool getInstance() {
        return INSTANCE;
    }

    public static void setRemoveLogForTest(boolean state) {
        ModbusExecutorPool.REMOVE_LOG_FOR_TEST = state;
    }

    /**
     * get a executor with single thread working on jobs. if not available create one.
     *
     * @param key the LineID to get/create a thread
     * @return the executor wrapper for the line
     */
    public ModbusExecutorWrapper getOrCreatePoolForLine(String key) {
        // This does not change the reference count, so removeForLine only balances calls to
        // getOrCreatePoolForLineSyncedAndIncRefCount.
        return m_Executors.getUnchecked(key);

    }

    /**
     * get a executor with a single thread working on jobs. if not available create one.
     *
     * @param key the LineID to get/create a thread
     * @return the executor wrapper for the line, with its reference count incremented
     */
    public ModbusExecutorWrapper getOrCreatePoolForLineSyncedAndIncRefCount(String key) {
        // The lock makes lookup and increment a single step against removeForLine, so an executor
        // cannot be shut down between them.
        synchronized (m_LockObject) {
            ModbusExecutorWrapper wrapper = m_Executors.getUnchecked(key);
            wrapper.incRefCount();
            m_Referenced.put(key, wrapper);
            return wrapper;
        }
    }

    public void removeForLine(String lineID) {
        synchronized (m_LockObject) {
            ModbusExecutorWrapper wrapper = m_Referenced.get(lineID);
            if (wrapper == null) {
                wrapper = m_Executors.getIfPresent(lineID);
            }
            if (wrapper != null) {
                // Only the holder that brings the count to exactly zero evicts the entry and stops
                // its thread. Queued jobs are dropped.
                if (wrapper.decRefCount() == 0) {
                    m_Referenced.remove(lineID);
                    m_Executors.invalidate(lineID);
                    wrapper.getExecutorService().shutdownNow();

                }
            }
        }
    }

    private static ThreadPoolExecutor createExecutorService(String threadName) {
        // Core and maximum size are both 1, and the queue is unbounded, so submissions never block
        // or get rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, DEFAULT_CACHETIMEOUT, DEFAULT_CACHETIMEOUT_UNIT,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory(threadName)) {

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                if (!REMOVE_LOG_FOR_TEST) {
                    ExecutorTools.afterExecute(r, t);
                }
            }

        };
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
