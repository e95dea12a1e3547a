/*
 * Runs periodic value updates for online services on one scheduled thread pool per manager, with a
 * reference count for each service. The first registration of a service schedules an updater, and
 * later registrations only raise its count. Unregistering lowers the count, and at zero the task
 * is cancelled, its listener is removed and the entry is dropped. The pool is created lazily with
 * a thread count taken from project properties and clamped, and it records how long each run
 * takes. Each updater skips disabled devices, throttles to the service's interval and backs off
 * after errors.
 */
package de.telranix.pasw.project.base;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesBaseService;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

public class OnlineDataServiceManager implements IOnlineDataServiceManager {

    /**
     * This is the number of later scheduled runs skipped after an error; at an interval of 1000
     * ms, 10 runs pause updates for about 10 seconds.
     */
    protected static final int PENALTY = 10;
    private static final String MAX_ONLINE_THREADS_KEY = "OnlineDataServiceManager.MaxThreads";  //NOI18N

    private static final int MAX_ONLINE_THREADS_DEFAULT = 10;
    private static final int MAX_ONLINE_THREADS_LOWEST = 1;
    private static final int MAX_ONLINE_THREADS_HIGHEST = 50;
    
    /**
     * Every read and write of this map happens inside synchronized (this), and FutureServiceRef
     * counters are changed only there.
     */
    private final Map<IOnlineValuesBaseService, FutureServiceRef> m_ServiceMap = new HashMap<>();
    private ScheduledExecutorService m_ExecutorService;
    private final Project m_Project;

    public OnlineDataServiceManager(Project p) {
        m_Project = p;
    }

    public void registerOnlineDataService(IDevice device, IOnlineValuesBaseService ods) {
        synchronized (this) {
            FutureServiceRef ref = m_ServiceMap.get(ods);

            // A new updater is scheduled when the service is unknown or when its previous task is
            // done, for example because it was cancelled.
            if (ref == null || ref.getFuture().isDone()) {
                String baseName = String.format("%s - %s", ProjectUtils.getInformation(m_Project).getDisplayName(), ods.toString());

                OnlineDataServiceUpdater runner = new OnlineDataServiceUpdater(device, baseName, ods);

                // A random initial delay below the interval spreads the start times of the
                // services; with an interval of 1000 ms the first run comes after 0 to 999 ms, and
                // later runs start 1000 ms after the previous one ends.
                Future<?> future = getExecutorService().scheduleWithFixedDelay(runner, (long) (Math.random() * ods.getPreferredUpdateInterval()), ods.getPreferredUpdateInterval(), TimeUnit.MILLISECONDS);

                ref = new FutureServiceRef(future, runner);
                m_ServiceMap.put(ods, ref);
            }
            // The count grows by one on every call, including the one that created the entry, so
            // each register call needs one matching unregister.
            ref.addReference();
        }
    }

    private synchronized ScheduledExecutorService getExecutorService() {
        if (m_ExecutorService == null) {
            PropertiesWrapper propsFromproject = m_Project.getLookup().lookup(PropertiesWrapper.class);
            //Get max for concurrent updates from properties, if not available fall back to DEFAULT.
            Configuration config = propsFromproject.getProperties();
            int maxThreadsUserWish = config.getInt(MAX_ONLINE_THREADS_KEY, MAX_ONLINE_THREADS_DEFAULT);
            // The configured value is clamped to the range 1 to 50: 0 becomes 1, 80 becomes 50,
            // and a missing key gives 10.
            int maxThreads = Math.max(Math.min(maxThreadsUserWish, MAX_ONLINE_THREADS_HIGHEST), MAX_ONLINE_THREADS_LOWEST);
           
            IPerformanceService perfServ = Lookup.getDefault().lookup(IPerformanceService.class);
            final IHistogram exeDurationHistorgramm;            
            if (perfServ != null) { 
                exeDurationHistorgramm = perfServ.getHistogram(ProjectUtils.getInformation(m_Project).getName()+" online manager duration per update (ms)");
            } else {                 
                exeDurationHistorgramm = null;
            }

            // The identity hash in the thread name tells apart the pools of different managers.
            m_ExecutorService = new ScheduledThreadPoolExecutor(maxThreads, new NamedThreadFactory("OnlineDataServiceManager@" + System.identityHashCode(this))) {
                // The start time is kept per thread because beforeExecute and afterExecute run on
                // the same worker thread for a given task.
                ThreadLocal<Long> m_LastRun = new ThreadLocal<>();
                @Override
                protected void beforeExecute(Thread t, Runnable r) {
                    super.beforeExecute(t, r);
                    m_LastRun.set(System.nanoTime());
                }

                @Override
                protected void afterExecute(Runnable r, Throwable t) {
                    super.afterExecute(r, t);
                    Long posLastRunStart = m_LastRun.get();                 
                    if (posLastRunStart != null) {
                        // Nanoseconds are converted to milliseconds and truncated when recorded;
                        // for example, 2,500,000 ns becomes 2.5 ms and is recorded as 2.
                        final double ms = (System.nanoTime() - posLastRunStart) / 1000000.0;
                        if (exeDurationHistorgramm != null) {
                            exeDurationHistorgramm.update((long)ms);
                        }
                        // The value is cleared so that a later afterExecute without a matching
                        // start records nothing.
                        m_LastRun.set(null);
                    }
                    ExecutorTools.afterExecute(r, t);
                }
            };
        }
        return m_ExecutorService;
    }

    public void unregisterOnlineDataService(IOnlineValuesBaseService ods) {
        synchronized (this) {
            FutureServiceRef ref = m_ServiceMap.get(ods);
            if (ref != null) {
                ref.removeReference();
                // The entry leaves the map only when the count reaches zero; an unknown service is
                // ignored.
                if (ref.getRefCounter() == 0) {
                    m_ServiceMap.remove(ods);
                }
            }
        }
    }

    private static final class FutureServiceRef {

        private int m_RefCounter = 0;
        private final Future<?> m_Future;

        private final OnlineDataServiceUpdater m_ServUpdater;

        public FutureServiceRef(Future<?> future, OnlineDataServiceUpdater servupdater) {
            this.m_Future = future;
            this.m_ServUpdater = servupdater;
        }

        public int getRefCounter() {
            return m_RefCounter;
        }

        public void addReference() {
            m_RefCounter++;
        }

        public void removeReference() {
            m_RefCounter--;
            if (m_RefCounter == 0) {
                // cancel(false) lets an update already in progress finish without interruption but
                // stops further runs; removing the listener detaches the updater from the service.
                m_Future.cancel(false);
                m_ServUpdater.stop();

            }
        }

        public Future<?> getFuture() {
            return m_Future;
        }

    }

    private static final class OnlineDataServiceUpdater implements Runnable {

        /**
         * Zero makes the first run pass the interval check; the field is also reset after a failed
         * update.
         */
        private long m_LastTime = 0L;

        private final IDevice m_Device;
        private final IOnlineValuesBaseService m_OnlineService;
        private final PropertyChangeListener m_PCS;
        private long m_Penalty = 0L;
        private AtomicBoolean m_ErrorFlag = new AtomicBoolean();
        private IHistogram m_Histogramm;

        public OnlineDataServiceUpdater(IDevice device, String baseName, IOnlineValuesBaseService ods) {
            m_OnlineService = ods;
            m_Device = device;

            // Connection-error events may arrive from other threads, which is why the flag is an
            // AtomicBoolean; an event that arrives during an update triggers the penalty
            // afterwards.
            m_PCS = (PropertyChangeEvent evt) -> {
                if ("ConnectionError".equals(evt.getPropertyName())) {
                    m_ErrorFlag.set(true);
                }
            };

            ods.addPropertyChangeListener(m_PCS);
            IPerformanceService perfService = Lookup.getDefault().lookup(IPerformanceService.class);
            if (perfService != null) {                
                m_Histogramm = perfService.getHistogram(baseName);
            }
        }

        @Override
        public void run() {
            // A null device, or one without DeviceInformation, counts as enabled; a disabled
            // device skips the whole run.
            if (Optional.ofNullable(m_Device)
                    .map(device -> device.getLookup().lookup(DeviceInformation.class))
                    .map(devInfo -> devInfo.isEnabled())
                    .orElse(true)) {
                Thread cThread = Thread.currentThread();
                String orgThreadName = cThread.getName();
                // While an update runs, the thread name shows when it started, which helps read
                // thread dumps; the original name is restored after the update.
                cThread.setName(orgThreadName + " - started " + new Date());
                runIntern();
                cThread.setName(orgThreadName);
            }
        }

        private void runIntern() {

            try {
                m_ErrorFlag.set(false);
                long now = System.currentTimeMillis();
                // The 20 ms tolerance absorbs timing jitter: at an interval of 1000, a run 985 ms
                // after the last gives 1005 and goes ahead, while one after 970 ms gives 990 and
                // is skipped.
                if ((now - m_LastTime + 20L) < m_OnlineService.getPreferredUpdateInterval()) {
                    return;
                }
                // Each skipped run uses up one penalty point before any update is tried, so a
                // penalty of 10 skips ten runs.
                if (m_Penalty > 0L) {
                    m_Penalty -= 1L;
                    return;
                }

                m_LastTime = now;
                m_OnlineService.updateValues();

            } catch (Exception exc) {
                m_ErrorFlag.set(true);
                Logger.getLogger(OnlineDataServiceUpdater.class.getName()).log(Level.INFO, "Delayed", exc); //NOI18N
                // Resetting the time after a failure makes the next attempt wait a full interval
                // in addition to the penalty.
                m_LastTime = System.currentTimeMillis();
            }

            if (m_ErrorFlag.get()) {
                // The penalty applies both when updateValues throws and when a ConnectionError
                // event arrives during the update.
                m_Penalty = PENALTY;
            }

            if (m_Histogramm != null) {
                // This records the current penalty, 0 after a clean update and 10 after an error,
                // and only on runs that tried an update.
                m_Histogramm.update(m_Penalty);
            }
        }

        private void stop() {
            m_OnlineService.removePropertyChangeListener(m_PCS);
        }

    }
}
