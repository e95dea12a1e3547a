/*
 * Finds alarms that are acknowledged but not yet marked acknowledge-executed, then sets that flag
 * on the ones whose source emitter is executed by this server. getAlarmsAckedNotExecuted supplies
 * the candidate collection and drive consumes it, and the manager calls them in that order. Before
 * writing, each alarm is read again from storage by UUID, so the flag is set on the current stored
 * state rather than on the fetched object.
 */
package de.telranix.pasw.alarm.impl.driver;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IExecutingEmitterManager;
import de.telranix.pasw.alarm.api.IServerDataProvider;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.common.Repeat;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.database.server.ServerData;

import java.util.Collection;
import java.util.HashSet;

/**
 * Marks acknowledged alarms of emitters executed on this server as acknowledge-executed.
 */
public class AcknowledgeActionDriver {

    private final IAlarmSystem m_AlarmSystem;

    public AcknowledgeActionDriver(IAlarmSystem alarmSystem) {
        m_AlarmSystem = alarmSystem;
    }

    /**
     * Queries the alarm manager for alarms with acknowledge true and acknowledge-executed false,
     * so an alarm that drive has marked drops out of this result on the next call.
     */
    Collection<IAlarm> getAlarmsAckedNotExecuted() throws CriteriaException {

        IAlarmManager am = m_AlarmSystem.getLookup().lookup(IAlarmManager.class);

        return am.getCriteriaBuilder()
                .andAcknowledge(true)
                .andAcknowledgeExecuted(false)
                .fetcher()
                .fetch();
    }

    void drive(Collection<IAlarm> alarms) throws AlarmException {

        // 1. Get all emitters for this instance
        IServerDataProvider serverDataProv = m_AlarmSystem.getLookup().lookup(IServerDataProvider.class);
        ServerData serverData = serverDataProv.getServerData();

        HashSet<String> assignedEmitterUUIDs = new HashSet<>();

        Collection<? extends IExecutingEmitterManager.IExecutingEmitter> allEmitter = m_AlarmSystem.getLookup().lookup(IExecutingEmitterManager.class).getAll();
        for (IExecutingEmitterManager.IExecutingEmitter iExecutingEmitter : allEmitter) {

            String executingServer = iExecutingEmitter.getEmitter().getExecutingServer();
            // Emitters with no executing server are skipped. Otherwise the server field must equal
            // this server's id as a decimal string, so id 7 matches only "7".
            boolean assignedToThisMachine = executingServer != null && executingServer.equals(String.valueOf(serverData.getServerId()));
            if (assignedToThisMachine) {
                assignedEmitterUUIDs.add(iExecutingEmitter.getEmitter().getUUID());
            }
        }

        IAlarmManager am = m_AlarmSystem.getLookup().lookup(IAlarmManager.class);

        // 2. Mark the alarms of these emitters as ack executed (repeated if necessary).
        for (final IAlarm alarm : alarms) {
            // Alarms from emitters run on other servers are left unmarked, so they stay in the
            // query result for the server that runs their emitter.
            if (assignedEmitterUUIDs.contains(alarm.getSourceEmitterInstance())) {
                Repeat.it(new Repeat.AlarmRunnable() {
                    @Override
                    public void run() throws AlarmException {

                        IAlarm alarmWritable;
                        try {
                            // The lookup by UUID happens inside the runnable, so each run reads
                            // the alarm again instead of reusing the instance from the initial
                            // fetch.
                            IAlarm stored = am.getCriteriaBuilder()
                                    .andUUID(alarm.getUUID())
                                    .fetcher().fetchOne();
                            if (stored == null) {
                                // Deleted since the initial fetch; nothing left to mark.
                                return;
                            }
                            alarmWritable = stored.getWriteableCopy();
                        } catch (CriteriaException ex) {
                            throw new AlarmException("Ack execution failed. ", ex);
                        }
                        alarmWritable.setAcknowledgeExecuted(true);
                        am.persist(alarmWritable);
                    }
                });
            }
        }
    }
}
