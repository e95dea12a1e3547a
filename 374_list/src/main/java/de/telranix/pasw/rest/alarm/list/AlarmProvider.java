/*
 * Static helpers that turn a stored alarm entity into the REST Alarm model. The persistence
 * managers of each project are reached by one lookup chain: project to database manager to
 * database to manager. createAlarm uses them to load the alarm's details and change log by parent
 * UUID. Timestamps come from that log: acknowledge entries give the acknowledge time, and all
 * other entries give the last update and back-to-normal times.
 */
package de.telranix.pasw.rest.alarm.list;

import de.telranix.pasw.alarm.api.EAlarmChangeReason;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitterProvider;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarm;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;
import de.telranix.pasw.alarm.manager.IPersistenceManagerLog;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.rest.alarm.list.model.Alarm;

import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;

import org.openide.util.Pair;

public class AlarmProvider {

    /**
     * Holds only static methods, and the private constructor prevents instances.
     */
    private AlarmProvider() {
    }

    /**
     *
     * @param alarmLogs
     * @return alarm acknowledge time from alarm log, otherwise alarm update time
     * @throws CriteriaException
     */
    public static long getAcknowledgeTimestampFromAlarmLog(Collection<ILogEntity> alarmLogs, IAlarmEntity alarmEntity) throws CriteriaException {
        // Any log entry whose change text starts with the ACKNOWLEDGED reason name counts, and
        // with several such entries findAny may return the creation time of any of them. With
        // none, the entity's own update time is returned.
        Optional<Long> optTimeOfACKNOWLEDGED = alarmLogs.stream()
                .filter(l -> l.getChange().startsWith(EAlarmChangeReason.ACKNOWLEDGED.name()))
                .findAny()
                .map(IAlarmSystemEntity::getCreated);
        if (optTimeOfACKNOWLEDGED.isPresent()) {
            return optTimeOfACKNOWLEDGED.get();
        }
        return alarmEntity.getUpdated();
    }

    public static Optional<Long> getUpdateTimestampWithoutAcknowledgeFromAlarmLog(Collection<ILogEntity> alarmLogs, IAlarmEntity alarmEntity) throws CriteriaException {
        // Sorts the non-acknowledge entries by creation time, newest first, and takes the first;
        // entries created at 10, 40 and 25 give 40. The result is empty if the log holds only
        // acknowledge entries or nothing at all.
        return alarmLogs.stream().filter(l -> !l.getChange().startsWith(EAlarmChangeReason.ACKNOWLEDGED.name()))
                .sorted(Comparator.<ILogEntity, Long>comparing(IAlarmSystemEntity::getCreated).reversed())
                .findFirst()
                .map(IAlarmSystemEntity::getCreated);
    }

    public static IPersistenceManagerAlarmDetails getPMAlarmDetailsFromProject(IProject project) {
        // Each lookup result is used directly, so the project must carry a database manager that
        // holds a database.
        IDatabaseManager dbm = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbm.getLookup().lookup(IDatabase.class);
        return db.getLookup().lookup(IPersistenceManagerAlarmDetails.class);
    }

    public static IPersistenceManagerLog getPMAlarmLogFromProject(IProject project) {
        IDatabaseManager dbm = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbm.getLookup().lookup(IDatabase.class);
        return db.getLookup().lookup(IPersistenceManagerLog.class);
    }

    public static IPersistenceManagerAlarm getPMAlarmFromProject(IProject project) {
        IDatabaseManager dbm = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbm.getLookup().lookup(IDatabase.class);
        return db.getLookup().lookup(IPersistenceManagerAlarm.class);
    }

    public static Collection<ILogEntity> getAlarmLogs(IProject project, IAlarmEntity alarmEntity) throws CriteriaException {
        // Fetches all log entries whose parent alarm is the entity's UUID.
        IPersistenceManagerLog pmAlarmLogFromProject = getPMAlarmLogFromProject(project);
        return pmAlarmLogFromProject.getCriteriaBuilder()
                .andParentAlarm(alarmEntity.getUUID())
                .fetcher()
                .fetch();
    }

    public static Alarm createAlarm(IAlarmEntity alarmEntity, String projectName, IProject project) {
        // Plain fields are copied first, then timestamps and details are filled from the project's
        // detail and log tables. Any CriteriaException becomes a WebApplicationException naming
        // the alarm UUID.
        Alarm alarm = new Alarm();
        alarm.setEscalationLevel(alarmEntity.getEscalationLevel());
        alarm.setStartTime(alarmEntity.getCreated());
        alarm.setIsBackToNormal(alarmEntity.isBackToNormal());
        alarm.setId(alarmEntity.getUUID());
        alarm.setName(alarmEntity.getName());
        alarm.setProject(projectName);
        alarm.setAcknowledge(alarmEntity.isAcknowledge());

        try {
            IPersistenceManagerAlarmDetails pmAlarmDetails = getPMAlarmDetailsFromProject(project);

            Collection<IAlarmDetailsEntity> alarmDetails = pmAlarmDetails.getCriteriaBuilder()
                    .andParentAlarm(alarmEntity.getUUID())
                    .fetcher()
                    .fetch();

            IPersistenceManagerLog pmAlarmLogFromProject = getPMAlarmLogFromProject(project);
            IAlarmEmitterProvider prov = project.getLookup().lookup(IAlarmEmitterProvider.class);
            // The emitter type is resolved from the source emitter instance, and its first element
            // decides the HistBoundaryCheck handling below.
            Pair<String, String> alarmEmitterType = prov.getAlarmEmitterType(alarmEntity.getSourceEmitterInstance());

            Collection<ILogEntity> alarmLogs = pmAlarmLogFromProject.getCriteriaBuilder()
                    .andParentAlarm(alarmEntity.getUUID())
                    .fetcher()
                    .fetch();

            if (alarmEntity.isAcknowledge()) {
                alarm.setAcknowledgeTimestamp(getAcknowledgeTimestampFromAlarmLog(alarmLogs, alarmEntity));
            }

            Optional<Long> updateTimestampWithoutAcknowledgeOpt = getUpdateTimestampWithoutAcknowledgeFromAlarmLog(alarmLogs, alarmEntity);

            if (updateTimestampWithoutAcknowledgeOpt.isPresent()) {
                Long lastUpdateWithoutAcknowledge = updateTimestampWithoutAcknowledgeOpt.get();
                alarm.setUpdated(lastUpdateWithoutAcknowledge);
                if (alarmEntity.isBackToNormal()) {
                    alarm.setBackToNormalTimestamp(lastUpdateWithoutAcknowledge);
                }
            } else {
                // With no non-acknowledge log entry, updated falls back to 0, a warning is logged
                // and the back-to-normal timestamp stays unset.
                alarm.setUpdated(0L);
                Logger.getLogger(AlarmProvider.class.getName()).log(Level.WARNING,
                        String.format("There is no present alarm log for AlarmEntity[UUID]:%s",
                                alarmEntity.getUUID()));
            }

            boolean isHistBoundaryCheck = "Alarm.Emitter.HistBoundaryCheck".equals(alarmEmitterType.first());

            // The details provider receives the last update time only for alarms that are back to
            // normal, and an empty value otherwise.
            AlarmDetailsProvider adp = new AlarmDetailsProvider(project,
                    alarmEntity.isBackToNormal() ? updateTimestampWithoutAcknowledgeOpt : Optional.empty(),
                    alarmDetails,
                    isHistBoundaryCheck);

            alarm.setAlarmDetails(adp.provide());

            if (isHistBoundaryCheck) {
                // For the HistBoundaryCheck emitter type, the start time is replaced by the start
                // of the first detail in the first list the details map yields. An empty map or an
                // empty list keeps the entity's creation time.
                alarm.getAlarmDetails().values().stream().findFirst().ifPresent(alarmDetailList -> {
                    if (!alarmDetailList.isEmpty()) {
                        alarm.setStartTime(alarmDetailList.get(0).getStartTime());
                    }
                });
            }

        } catch (CriteriaException ex) {
            throw new WebApplicationException(String.format(
                    "Failed to read alarm details for alarm with UUID:%s",
                    alarmEntity.getUUID()), ex);
        }

        // Acknowledge user and comment are copied straight from the entity, outside the try block.
        alarm.setAcknowlegdeUser(alarmEntity.getAcknowledgeUser());
        alarm.setAcknowlegdeComment(alarmEntity.getAcknowledgeComment());

        return alarm;
    }
}
