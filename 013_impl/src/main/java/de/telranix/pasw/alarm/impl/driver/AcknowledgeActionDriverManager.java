/*
 * Runs the acknowledge driver in the background whenever the alarm system dispatches a reload.
 * reload hands a task to the executor for the actions pool, which is resolved once and cached. The
 * task takes a lock shared by all tasks of this manager, and then executeAcknowledged fetches the
 * candidate alarms and passes them to the driver. Failures are logged rather than thrown, so one
 * failed pass does not stop later reloads. The nested factory registers one manager per alarm
 * system in a fixed lookup.
 */
package de.telranix.pasw.alarm.impl.driver;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IReloadDispatcher;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.impl.api.AlarmPools;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;

import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.quartz.JobExecutionException;
import org.openide.util.lookup.ServiceProvider;

public class AcknowledgeActionDriverManager implements IReloadDispatcher.IReloadDispatcherListener {

    private IProjectExecutorService m_Executor = null;
    private final ReentrantLock m_Lock = new ReentrantLock();
    private final IAlarmSystem m_AlarmSystem;
    private final AcknowledgeActionDriver m_Driver;

    public AcknowledgeActionDriverManager(IAlarmSystem alarmSystem) {
        m_Driver = new AcknowledgeActionDriver(alarmSystem);
        m_AlarmSystem = alarmSystem;
    }

    @Override
    public void reload() {
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits up to 30 seconds for a running pass to finish. If that pass still
                    // holds the lock, the new pass is dropped and logged rather than retried, so
                    // two passes never run at the same time.
                    if (m_Lock.tryLock(30, TimeUnit.SECONDS)) {
                        try {
                            executeAcknowledged();
                        } finally {
                            m_Lock.unlock();
                        }
                    } else {
                        Logger.getLogger(AcknowledgeActionDriverManager.class.getName()).log(Level.INFO, "Dismissed executing ack, another is still running.");
                    }
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        });

    }

    private void executeAcknowledged() {
        // This check only warns. The method still runs if called without the lock, and it relies
        // on reload being its only caller.
        if (!m_Lock.isHeldByCurrentThread()) {
            Logger.getLogger(AcknowledgeActionDriverManager.class.getName()).log(Level.WARNING, "Thread policy failed");
        }

        try {
            // A read failure skips the drive step entirely, while a drive failure is logged on its
            // own. Both are logged at INFO, wrapped in a JobExecutionException.
            Collection<IAlarm> alarms = m_Driver.getAlarmsAckedNotExecuted();
            try {
                m_Driver.drive(alarms);
            } catch (AlarmException ex) {
                Logger.getLogger(AcknowledgeActionDriverManager.class.getName()).log(Level.INFO, "", new JobExecutionException("executing ack failed", ex));
            }
        } catch (CriteriaException ex) {
            Logger.getLogger(AcknowledgeActionDriverManager.class.getName()).log(Level.INFO, "", new JobExecutionException("Could not read alarms in order to execute ack", ex));
        }

    }

    private IProjectExecutorService getPool() {
        // Synchronizing on this means concurrent reloads resolve the executor from the project's
        // executor pool only once.
        synchronized (this) {
            if (m_Executor == null) {
                Project p = m_AlarmSystem.getLookup().lookup(Project.class);
                IProjectExecutorPool pool = p.getLookup().lookup(IProjectExecutorPool.class);

                m_Executor = pool.getExecutor(AlarmPools.ACTIONS.name());
            }
            return m_Executor;
        }
    }

    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class NewEmitterInitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            // Each alarm system gets its own manager, with its own lock and executor reference.
            return Lookups.fixed(new AcknowledgeActionDriverManager(as));
        }
    }

}
