/*
 * Runs the escalation driver in the background whenever the alarm system dispatches a reload.
 * reload queues a task on the escalators executor, which is resolved once and cached. The task
 * takes this manager's lock, and then escalateAlarms fetches the candidate alarms and drives each
 * one. Errors are logged rather than thrown, so a failed pass leaves later reloads unaffected. The
 * nested factory registers one manager per alarm system.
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

public class EscalationDriverManager implements IReloadDispatcher.IReloadDispatcherListener {

    private IProjectExecutorService m_Executor = null;
    private final ReentrantLock m_EscalationLock = new ReentrantLock();
    private final IAlarmSystem m_AlarmSystem;
    private final EscalationDriver m_EscalationDriver;

    /**
     * The parameter has the same name as the field, which is why the field is assigned through
     * this.
     */
    public EscalationDriverManager(IAlarmSystem m_AlarmSystem) {
        m_EscalationDriver = new EscalationDriver(m_AlarmSystem);
        this.m_AlarmSystem = m_AlarmSystem;

    }

    @Override
    public void reload() {
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits up to 20 seconds for a running check to finish. If that check is still
                    // running, this one is dropped and logged, so two escalation passes never
                    // overlap on the same alarms.
                    if (m_EscalationLock.tryLock(20, TimeUnit.SECONDS)) {
                        try {
                            escalateAlarms();
                        } finally {
                            m_EscalationLock.unlock();
                        }
                    } else {
                        Logger.getLogger(EscalationDriverManager.class.getName()).log(Level.INFO, "Dismissed escalation check, another is still running.");
                    }
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        });

    }

    private void escalateAlarms() {

        // This check only warns, and the pass still runs without the lock if it is called from
        // elsewhere.
        if (!m_EscalationLock.isHeldByCurrentThread()) {
            Logger.getLogger(EscalationDriverManager.class.getName()).log(Level.WARNING, "Thread policy failed");
        }

        try {
            Collection<IAlarm> alarmsThatMightEscalate = m_EscalationDriver.getAlarmsThatMightEscalateForThisInstance();
            for (IAlarm iAlarm : alarmsThatMightEscalate) {
                // The try is per alarm: an escalator failure on one alarm is logged with its UUID
                // and name, and the loop continues with the next alarm.
                try {
                    m_EscalationDriver.drive(iAlarm);
                } catch (AlarmException ex) {
                    Logger.getLogger(EscalationDriverManager.class.getName()).log(Level.INFO, "", new JobExecutionException(String.format("Error executing escalators for alarm: %s:%s", iAlarm.getUUID(), iAlarm.getName()), ex));
                }
            }
        } catch (CriteriaException ex) {
            // A failed candidate query aborts the whole pass, and nothing is escalated until the
            // next reload.
            Logger.getLogger(EscalationDriverManager.class.getName()).log(Level.INFO, "", new JobExecutionException("Could not read alarms in order to escalate them", ex));
        }

    }

    private IProjectExecutorService getPool() {
        // Synchronized so that concurrent reloads resolve the escalators executor from the project
        // pool only once.
        synchronized (this) {
            if (m_Executor == null) {
                Project p = m_AlarmSystem.getLookup().lookup(Project.class);
                IProjectExecutorPool pool = p.getLookup().lookup(IProjectExecutorPool.class);

                m_Executor = pool.getExecutor(AlarmPools.ESCALATORS.name());
            }
            return m_Executor;
        }
    }

    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class NewEmitterInitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            // Each alarm system gets its own manager, and so its own lock and executor reference.
            return Lookups.fixed(new EscalationDriverManager(as));
        }
    }

}
