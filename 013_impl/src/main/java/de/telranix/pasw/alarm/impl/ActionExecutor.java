/*
 * Listens for alarm change events and runs the actions of each alarm's plan on a project executor
 * pool, recording every outcome in a bounded log. start subscribes to the alarm system's event
 * hub. Each onChange hands an ActionExeImpl task to the actions executor, which is looked up on
 * the first event. The task fetches the plan's actions for the event's escalation and reason, runs
 * each one and adds a success or failure entry to the shared buffer. Log readers work on a
 * snapshot copy of that buffer, filtered by emitter or alarm UUID if asked.
 */
package de.telranix.pasw.alarm.impl;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.alarm.api.IActionExecutorLog;
import de.telranix.pasw.alarm.api.IAlarmEventDescription;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEventHub;
import de.telranix.pasw.alarm.api.IStartNotification;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.common.Repeat;
import de.telranix.pasw.alarm.impl.api.AlarmPools;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;

import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.collections.Buffer;
import org.apache.commons.collections.BufferUtils;
import org.apache.commons.collections.buffer.CircularFifoBuffer;
import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class ActionExecutor implements IStartNotification,
        IEventHub.IEventHubListener,
        IActionExecutorLog {

    public static final int MAX_ACTION_LOGS = 100;

    /**
     * Holds at most MAX_ACTION_LOGS entries: adding the 101st silently evicts the oldest. The
     * synchronized wrapper guards add, but iteration must lock the buffer itself, as copyLogs
     * does.
     */
    private final Buffer m_LogBuffer = BufferUtils.synchronizedBuffer(new CircularFifoBuffer(MAX_ACTION_LOGS));

    private final IAlarmSystem m_AlarmSystem;
    /**
     * Null until the first onChange, then fixed for the life of this instance.
     */
    private IProjectExecutorService m_ActionsExecutor;

    public ActionExecutor(IAlarmSystem alarmSystem) {
        m_AlarmSystem = alarmSystem;
    }

    @Override
    public void start() {
        IEventHub eventHub = getEventHub();

        // No actions run for events published before start has subscribed this listener.
        eventHub.subscribe(this);
    }

    /**
     * Synchronized so that concurrent first events resolve the executor only once. The actions
     * themselves run later on a pool thread, so this returns without waiting for them.
     */
    @Override
    public synchronized void onChange(final IAlarm alarm, final IAlarmEventDescription event) {
        if (m_ActionsExecutor == null) {
            // Requires the alarm system lookup to hold a Project whose own lookup holds an
            // IProjectExecutorPool.
            Project project = m_AlarmSystem.getLookup().lookup(Project.class);
            IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
            m_ActionsExecutor = pool.getExecutor(AlarmPools.ACTIONS.name());
        }
        m_ActionsExecutor.execute(new ActionExeImpl(alarm, event));
    }

    private IEventHub getEventHub() {
        return m_AlarmSystem.getLookup().lookup(IEventHub.class);
    }

    public List<IActionLog> getLogs() {
        return copyLogs();
    }

    @SuppressWarnings("unchecked")
    private List<IActionExecutorLog.IActionLog> copyLogs() {
        // Iterating under the buffer's own lock blocks concurrent adds during the copy. Callers
        // get a list, oldest first, that later evictions do not change.
        synchronized (m_LogBuffer) {
            return Lists.newArrayList(m_LogBuffer.iterator());
        }
    }

    @Override
    public List<IActionExecutorLog.IActionLog> getLogsBySourceEmitter(String sourceEmitterUUID) {
        final String emitterUUID = sourceEmitterUUID;
        // Filters the snapshot, so the result keeps oldest-first order and may be empty.
        return Lists.newArrayList(Iterables.filter(copyLogs(), new Predicate<IActionExecutorLog.IActionLog>() {
            @Override
            public boolean apply(IActionExecutorLog.IActionLog input) {
                return emitterUUID.equals(input.getAlarm().getSourceEmitterInstance());
            }
        }));
    }

    public List<IActionExecutorLog.IActionLog> getLogsByAlarm(String alarmUUID) {
        final String uuid = alarmUUID;
        return Lists.newArrayList(Iterables.filter(copyLogs(), new Predicate<IActionExecutorLog.IActionLog>() {
            @Override
            public boolean apply(IActionExecutorLog.IActionLog input) {
                return uuid.equals(input.getAlarm().getUUID());
            }
        }));
    }

    private class ActionExeImpl implements Runnable {

        private final IAlarm m_Alarm;
        private final IAlarmEventDescription m_Event;

        public ActionExeImpl(final IAlarm alarm, final IAlarmEventDescription event) {
            m_Alarm = alarm;
            m_Event = event;
        }

        @Override
        public void run() {
            try {
                // With no plan, the alarm's plan UUID is logged as a warning, no action runs and
                // no log entry is added.
                IAlarmPlan alarmPlan = m_Alarm.getAlarmPlan();
                if (alarmPlan != null) {
                    Collection<IActionInstance> actions = getActions(alarmPlan);
                    for (IActionInstance action : actions) {
                        executeAction(action, alarmPlan);
                    }
                } else {
                    Logger.getLogger(ActionExecutor.class.getName()).log(Level.WARNING, "Could not publish alarm change event, since alarm plan is not there:{0}", m_Alarm.getAlarmPlanUUID());
                }
            } catch (AlarmException ex) {
                Logger.getLogger(ActionExecutor.class.getName()).log(Level.WARNING, "Error executing actions", ex);
            }
        }

        private Collection<IActionInstance> getActions(final IAlarmPlan alarmPlan) throws AlarmException {
            // The plan is queried through Repeat.it with this event's escalation and reason.
            return Repeat.it(new Repeat.AlarmCallable<Collection<IActionInstance>>() {
                @Override
                public Collection<IActionInstance> call() throws AlarmException {
                    return alarmPlan.getActionsByEscalationAndReason(m_Event.getEscalation(), m_Event.getReason());
                }
            });
        }

        /**
         * Catches every exception per action, so one failing action does not stop the rest of the
         * loop. Each action yields exactly one log entry, with or without the exception.
         */
        private void executeAction(IActionInstance action, IAlarmPlan alarmPlan) {
            try {
                action.execute(m_AlarmSystem, m_Alarm);
                addLog(new ActionLogImpl(m_AlarmSystem, m_Alarm, alarmPlan, action));
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
                Logger.getLogger(ActionExecutor.class.getName()).log(Level.WARNING, "Could not execute action {0} of {1}", new Object[]{action.getName(), alarmPlan.getName()});
                addLog(new ActionLogImpl(m_AlarmSystem, m_Alarm, alarmPlan, action, e));
            }
        }

        private void addLog(IActionExecutorLog.IActionLog log) {
            m_LogBuffer.add(log);
        }
    }

    /**
     * Register this thing with AlarmSystem Lookup
     */
    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class InitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem alarmSystem) {
            // Each alarm system gets its own ActionExecutor, and so its own log buffer and
            // executor.
            return Lookups.fixed(new Object[]{new ActionExecutor(alarmSystem)});
        }
    }
}
