/*
 * Selects the open, unacknowledged, recently updated alarms whose source emitter runs on this
 * server, and runs the escalators of each alarm's plan one step at a time. The manager calls
 * getAlarmsThatMightEscalateForThisInstance first and then passes each returned alarm to drive.
 * Escalators act on the same alarm object that drive reads its level from, so the loop advances
 * only while an escalator changes that level.
 */
package de.telranix.pasw.alarm.impl.driver;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IExecutingEmitterManager;
import de.telranix.pasw.alarm.api.IServerDataProvider;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.alarm.common.Repeat;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.database.server.ServerData;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

/**
 * Goes through all alarms and runs escalations if necessary.
 */
public class EscalationDriver {

    private final IAlarmSystem m_AlarmSystem;

    public EscalationDriver(IAlarmSystem alarmSystem) {
        m_AlarmSystem = alarmSystem;
    }   

    Collection<IAlarm> getAlarmsThatMightEscalateForThisInstance() throws CriteriaException {

        // 1. Get all emitters for this instance
        IServerDataProvider serverDataProv = m_AlarmSystem.getLookup().lookup(IServerDataProvider.class);
        ServerData serverData = serverDataProv.getServerData();

        // Raw set of emitter UUIDs. An emitter counts only when its executing server string equals
        // this server's id as a decimal string.
        HashSet allEmitterUUIDSweShoudlEscalateFor = new HashSet();

        Collection<? extends IExecutingEmitterManager.IExecutingEmitter> allEmitter = m_AlarmSystem.getLookup().lookup(IExecutingEmitterManager.class).getAll();
        allEmitter.stream().forEach((iExecutingEmitter) -> {
            String executingServer = iExecutingEmitter.getEmitter().getExecutingServer();
            boolean assignedToThisMachine = executingServer != null && executingServer.equals(String.valueOf(serverData.getServerId()));
            if (assignedToThisMachine) {
                allEmitterUUIDSweShoudlEscalateFor.add(iExecutingEmitter.getEmitter().getUUID());
            }
        });
        
        // 2. Fetch open, unacknowledged alarms updated within the last 30 days (nanoseconds)
        IAlarmManager alarmManager = m_AlarmSystem.getLookup().lookup(IAlarmManager.class);
        Date now = new Date();
        // Milliseconds times 1,000,000 gives nanoseconds, so 1,500 ms becomes 1,500,000,000 ns.
        // The thirty-day span is 2,592,000,000,000,000 ns, and both values stay within the range
        // of long.
        long end = now.getTime()*1000*1000l;
        long start = end - (1000l*1000*1000*60*60*24*30);
        Collection<IAlarm> fetch = alarmManager.getCriteriaBuilder()
                .andUpdatedBetween(start, end)
                .andBackToNormal(false)
                .andAcknowledge(false)
                .fetcher()
                .fetch();
        
        // The emitter filter runs in memory after the query, so the fetch itself still returns
        // alarms of every server within the time window.
        return Lists.newArrayList(Iterables.filter(fetch, (input) -> {
            return allEmitterUUIDSweShoudlEscalateFor.contains(input.getSourceEmitterInstance());
        }));        
    }
    
    void drive(IAlarm alarm) throws AlarmException {
        IAlarmPlan alarmPlan = alarm.getAlarmPlan();
        if (alarmPlan != null) {

            // The escalators are read once per call, and every pass of the loop below works on
            // this same collection.
            Collection<IEscalatorInstance> escalators = Repeat.it(() -> {
                return alarmPlan.getEscalators();
            });
            
            // Run the next escalation step until the level stops changing.
            int prevEscLavel;
            do {
                prevEscLavel = alarm.getEscalationLevel();

                for (IEscalatorInstance escalator : escalators) {
                    // An escalator fires when it sits exactly one level above the alarm. The level
                    // is read again for each escalator, so if one raises the alarm from 0 to 1, a
                    // later escalator at level 2 runs in the same pass.
                    if (alarm.getEscalationLevel() == (escalator.getEscalationLevel()-1)) {
                        escalator.execute(m_AlarmSystem, alarm);
                    }
                }
            } while (prevEscLavel != alarm.getEscalationLevel());

        } else {
            // A missing plan is reported as an error, so the manager logs it and moves on to the
            // next alarm.
            throw new AlarmException(String.format("Could not check for escalation since plan(%s) is not found for alarm(%s:%s)", alarm.getAlarmPlanUUID(), alarm.getUUID(), alarm.getName()));
        }
    }
}
