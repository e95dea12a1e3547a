/*
 * Owns the bee pool and the token queue that wakes it. Store listeners call wakeUp with the number
 * of items needing work, which puts up to SWARM_SIZE tokens in the queue; each bee takes one per
 * pass through its loop. The state supplier and dispatch function must be set before start()
 * registers the listeners, since bees use them as soon as a token arrives. stop() runs once, shuts
 * the pool down and runs the registered stop callbacks.
 */
package de.telranix.pasw.gema.impl.app.session.bee;

import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.tools.executors.ExecutorTools;
import de.telranix.redux.java.api.IDispatchFn;
import de.telranix.redux.java.api.IStore;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;
import java.util.stream.LongStream;

public class BeeHive {

    /**
     * Read once at class load; a non-numeric property value throws NumberFormatException there.
     */
    public static final int SWARM_SIZE = Integer.valueOf(System.getProperty("telranix-pasw-gema-swarm-size", "4"));

    private final ThreadPoolExecutor m_ExecutorService;
    private Supplier<IGemaState> m_StateSup;
    private IDispatchFn<IGemaState, ActionType> m_DispatchFn;
    private final AtomicBoolean m_Alive = new AtomicBoolean(true);
    private static final AtomicLong GLOBAL_BEE_COUNTER = new AtomicLong();
    private Set<Runnable> m_StopRunnables = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Bounded to the swarm size; wakeUp uses offer, so tokens beyond free capacity are dropped.
     * For example, wakeUp(10) on an empty queue with size 4 stores 4 tokens and drops 6.
     */
    private final ArrayBlockingQueue<Integer> m_BeeWorkQueue = new ArrayBlockingQueue<>(SWARM_SIZE);

    public BeeHive() {
        ThreadFactory threadFactory = (r) -> {
            Thread t = new Thread(r);
            // The counter is static, so thread names stay unique across all hives in the process.
            t.setName("gema.impl.app.session.bee_" + GLOBAL_BEE_COUNTER.incrementAndGet());
            return t;
        };
        m_ExecutorService = new ThreadPoolExecutor(
                SWARM_SIZE,
                SWARM_SIZE,
                60,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(SWARM_SIZE),
                threadFactory
        ) {
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);

                ExecutorTools.afterExecute(r, t);
            }
        };

        // Bees start at construction, but they only poll the token queue until start() lets
        // listeners feed it.
        LongStream.range(0, SWARM_SIZE).forEach(i -> {
            m_ExecutorService.submit(new Bee(this));
        });
    }
    
    public void start(IStore<IGemaState, ActionType> store){
        store.addListener(new WakeTheBeesStoreListener(store, this));
        store.addListener(new ShutdownActivatingStoreListener(store, this));
    }

    public boolean awaitWorkAvailable() {
        boolean ret = false;
        try {
            // A null result means the 500 ms timed out with no token.
            ret = m_BeeWorkQueue.poll(500, TimeUnit.MILLISECONDS) != null;
        } catch (InterruptedException ex) {
            // The interrupt is absorbed and reported as "no work", so the bee's loop decides from
            // isAlive() whether to continue.
            ret = false;
        }

        return ret;
    }

    public void wakeUp(long workItems) {
        Logger logger = Logger.getLogger(BeeHive.class.getName());
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, "Waking up found {0} workitems", workItems);
        }
        if (isAlive()) {
            /* offer number of times they will be picked up by Bees.*/
            IntStream.range(0, (int) workItems).forEach(m_BeeWorkQueue::offer);
        }
    }

    public void setStateSupplier(Supplier<IGemaState> stateSup) {
        m_StateSup = stateSup;
    }

    public Supplier<IGemaState> getStateSupplier() {
        return m_StateSup;
    }

    public IDispatchFn<IGemaState, ActionType> getDispatchFn() {
        return m_DispatchFn;
    }

    public void setDispatchFn(IDispatchFn<IGemaState, ActionType> dispatchFn) {
        m_DispatchFn = dispatchFn;
    }

    public boolean isAlive() {
        return m_Alive.get();
    }

    synchronized public void stop() {
        // compareAndSet makes the shutdown body run only on the first call, even with concurrent
        // callers.
        if (m_Alive.compareAndSet(true, false)) {
            Logger log = Logger.getLogger(BeeHive.class.getName());
            log.log(Level.INFO, "Stopping Pool....");
            // shutdown() lets running bees finish their current item; they exit when their loop
            // next sees isAlive() false.
            m_ExecutorService.shutdown();
            // Callbacks run on the thread calling stop(); any added after this point are stored
            // but never run.
            m_StopRunnables.forEach(Runnable::run);
            m_StopRunnables.clear();
            log.log(Level.INFO, "Pool stopped.");
        }
    }

    public void onStop(Runnable r) {
        m_StopRunnables.add(r);
    }

}
