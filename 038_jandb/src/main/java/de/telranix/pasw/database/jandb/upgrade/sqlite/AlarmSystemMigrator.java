/*
 * Copies the alarm system's file-based entities, one kind after another, into the persistence
 * managers that the Database lookup provides. Alarm plans and action, escalator and emitter
 * instances are each fetched in full through a source manager, all sharing one
 * AlarmSystemEntityCache, and then persisted in a single call. Alarms are read in index ranges
 * through AlarmPagination. Alarm details and logs are read in chunks from a list of collected file
 * paths, and the list shrinks after each chunk. A CriteriaException, AlarmPersistenceException or
 * IOException from any step stops the migration and surfaces as a StorageException.
 */
package de.telranix.pasw.database.jandb.upgrade.sqlite;

import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.manager.IPersistenceManagerActionInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarm;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmPlan;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEmitterInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerLog;
import de.telranix.pasw.database.base.alarmmanagement.AlarmSystemEntityCache;
import de.telranix.pasw.database.jandb.Database;
import de.telranix.pasw.database.jandb.alarmmanagement.AbstractEntityRangedFetcher;
import de.telranix.pasw.database.jandb.alarmmanagement.AlarmDetailsRangedFetcher;
import de.telranix.pasw.database.jandb.alarmmanagement.AlarmLogsRangedFetcher;
import de.telranix.pasw.database.jandb.alarmmanagement.PersistenceManagerActionInstance;
import de.telranix.pasw.database.jandb.alarmmanagement.PersistenceManagerAlarmPlan;
import de.telranix.pasw.database.jandb.alarmmanagement.PersistenceManagerEmitterInstance;
import de.telranix.pasw.database.jandb.alarmmanagement.PersistenceManagerEscalatorInstance;
import de.telranix.pasw.database.jandb.alarmmanagement.helper.AlarmDirectoryTraverseHelper;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.CacheEntityLockImpl;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.ICacheEntityLock;
import de.telranix.pasw.database.jandb.sqlite.ESqliteTable;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AlarmSystemMigrator {

    private static final Logger LOGGER = Logger.getLogger(AlarmSystemMigrator.class.getName());

    /**
     * Read once when the class is initialised, and a non-numeric property value makes
     * Integer.parseInt throw at that point. AlarmPagination treats this value as its memory budget
     * in MB, so the default of 256 means 262144 alarms per batch.
     */
    public static Integer BATCH_SIZE_ALARMS = Integer.parseInt(System.getProperty("pasw-feature-sqlite-alarms-batch-size", "256"));
    /**
     * Passed as the limit argument to every fetchRanged call for details and echoed in the batch
     * log line.
     */
    public static Integer BATCH_SIZE_ALARM_DETAILS = Integer.parseInt(System.getProperty("pasw-feature-sqlite-alarm-details-batch-size", "256"));
    public static Integer BATCH_SIZE_ALARM_LOGS = Integer.parseInt(System.getProperty("pasw-feature-sqlite-alarm-logs-batch-size", "256"));

    public static void migrate(Path dbPath, Database db) throws StorageException, SQLException {
        //AlarmPlan
        try {
            Path basePath = ESqliteTable.getAlarmSystemBasePath(dbPath);
            // The same cache instance goes to all four source managers below.
            AlarmSystemEntityCache cache = new AlarmSystemEntityCache();

            PersistenceManagerAlarmPlan manAlarmPlan = new PersistenceManagerAlarmPlan(ESqliteTable.AlarmPlan.getFullPath(basePath), cache, db.getShutdownMarker());
            // Uses a fetcher with no criteria added, so every entity of this kind is loaded into
            // memory before the single persist call.
            Collection<IAlarmPlanEntity> alarmPlanEntities = manAlarmPlan.getCriteriaBuilder().fetcher().fetch();
            // The target manager comes from the db lookup, not from the source manager above,
            // which only reads the table path under basePath.
            db.getLookup().lookup(IPersistenceManagerAlarmPlan.class).persistWithoutChangeEntity(alarmPlanEntities.toArray(new IAlarmPlanEntity[0]));

            //ActionInstance
            PersistenceManagerActionInstance manAction = new PersistenceManagerActionInstance(ESqliteTable.AlarmAction.getFullPath(basePath), cache, db.getShutdownMarker());
            Collection<IActionInstanceEntity> actionInstanceEntities = manAction.getCriteriaBuilder().fetcher().fetch();
            db.getLookup().lookup(IPersistenceManagerActionInstance.class).persistWithoutChangeEntity(actionInstanceEntities.toArray(new IActionInstanceEntity[0]));

            //EscalatorInstance
            PersistenceManagerEscalatorInstance manEscalator = new PersistenceManagerEscalatorInstance(ESqliteTable.AlarmEscalator.getFullPath(basePath), cache, db.getShutdownMarker());
            Collection<IEscalatorInstanceEntity> escalatorInstanceEntities = manEscalator.getCriteriaBuilder().fetcher().fetch();
            db.getLookup().lookup(IPersistenceManagerEscalatorInstance.class).persistWithoutChangeEntity(escalatorInstanceEntities.toArray(new IEscalatorInstanceEntity[0]));

            //EmitterInstance
            PersistenceManagerEmitterInstance manEmitter = new PersistenceManagerEmitterInstance(ESqliteTable.AlarmEmitter.getFullPath(basePath), cache, db.getShutdownMarker());
            Collection<IEmitterInstanceEntity> emitterInstanceEntities = manEmitter.getCriteriaBuilder().fetcher().fetch();
            db.getLookup().lookup(IPersistenceManagerEmitterInstance.class).persistWithoutChangeEntity(emitterInstanceEntities.toArray(new IEmitterInstanceEntity[0]));

            //Alarm
            Path alarmsPath = ESqliteTable.Alarm.getFullPath(basePath);
            // BATCH_SIZE_ALARMS is passed where AlarmPagination expects MB, not an alarm count.
            AlarmPagination alarmPagination = new AlarmPagination(alarmsPath, BATCH_SIZE_ALARMS, db.getShutdownMarker());
            long totalBatches = alarmPagination.getTotalBatchCount();
            // Batch numbers run from 0 to totalBatches - 1, matching the ranges AlarmPagination
            // computes; with no alarms totalBatches is 0 and the loop is skipped.
            for (long i = 0; i < totalBatches; i++) {
                Collection<IAlarmEntity> alarmsRanged = alarmPagination.getAlarmsForBatch(i);
                db.getLookup().lookup(IPersistenceManagerAlarm.class).persistWithoutChangeEntity(alarmsRanged.toArray(new IAlarmEntity[0]));
            }

            //AlarmDetails
            ICacheEntityLock cacheEntityLock = new CacheEntityLockImpl();
            Path detailsPath = ESqliteTable.AlarmDetails.getFullPath(basePath);
            // Collects every details path up front; the same lock object is then passed to each
            // fetchRanged call. A null or empty result skips the details step entirely.
            List<AlarmDirectoryTraverseHelper.PathHolder> allPaths = AbstractEntityRangedFetcher.collectAllPaths(detailsPath, cacheEntityLock, db.getShutdownMarker());
            if (allPaths != null && !allPaths.isEmpty()) {
                IPersistenceManagerAlarmDetails detailsPersistMgr = db.getLookup().lookup(IPersistenceManagerAlarmDetails.class);
                AlarmDetailsRangedFetcher alarmDetailsRangedFetcher = new AlarmDetailsRangedFetcher();
                // A mutable copy, because the loop replaces it with a shorter copy after each run.
                List<AlarmDirectoryTraverseHelper.PathHolder> currentList = new ArrayList<>(allPaths);
                Integer totalCountOverallBatches = 0;
                int runs = 0;
                do {
                    List<IAlarmDetailsEntity> alarmDetailsRanged = alarmDetailsRangedFetcher.fetchRanged(currentList, cacheEntityLock, BATCH_SIZE_ALARM_DETAILS);
                    detailsPersistMgr.persistWithoutChangeEntity(alarmDetailsRanged.toArray(new IAlarmDetailsEntity[0]));
                    int batchItemCount = alarmDetailsRanged.size();
                    // Drops as many leading paths as entities came back, so progress relies on
                    // each returned entity consuming one path from the front of the list. Example:
                    // 600 paths with 256 per run return 256, 256 and 88 entities, leaving 344,
                    // then 88, then none.
                    List<AlarmDirectoryTraverseHelper.PathHolder> nextSubList = (batchItemCount < currentList.size()) ? currentList.subList(batchItemCount, currentList.size()) : Collections.EMPTY_LIST;
                    // subList is only a view of the previous list; copying it detaches the new
                    // list, and copying EMPTY_LIST gives the empty list that ends the loop.
                    currentList = new ArrayList<>(nextSubList);
                    // Used only for the log line.
                    totalCountOverallBatches += batchItemCount;
                    runs++;
                    LOGGER.log(Level.INFO, "Batch {0} with {1} Mb: {2} AlarmDetails, in total {3}", new Object[] {runs, BATCH_SIZE_ALARM_DETAILS, alarmDetailsRanged.size(), totalCountOverallBatches});
                } while (!currentList.isEmpty());
            }

            //AlarmLogs
            ICacheEntityLock cacheEntityLockLogs = new CacheEntityLockImpl();
            Path logsPath = ESqliteTable.AlarmLog.getFullPath(basePath);
            // Logs repeat the details procedure with their own lock, path list and
            // BATCH_SIZE_ALARM_LOGS.
            List<AlarmDirectoryTraverseHelper.PathHolder> logPaths = AbstractEntityRangedFetcher.collectAllPaths(logsPath, cacheEntityLockLogs, db.getShutdownMarker());
            if (logPaths != null && !logPaths.isEmpty()) {
                IPersistenceManagerLog logsPersistMgr = db.getLookup().lookup(IPersistenceManagerLog.class);
                AlarmLogsRangedFetcher alarmLogsRangedFetcher = new AlarmLogsRangedFetcher();
                List<AlarmDirectoryTraverseHelper.PathHolder> currentList = new ArrayList<>(logPaths);
                Integer totalCountOverallBatches = 0;
                int runs = 0;
                do {
                    List<ILogEntity> alarmLogsRanged = alarmLogsRangedFetcher.fetchRanged(currentList, cacheEntityLockLogs, BATCH_SIZE_ALARM_LOGS);
                    logsPersistMgr.persistWithoutChangeEntity(alarmLogsRanged.toArray(new ILogEntity[0]));
                    int batchItemCount = alarmLogsRanged.size();
                    // As with details, the number of returned log entities decides how many
                    // leading paths are consumed.
                    List<AlarmDirectoryTraverseHelper.PathHolder> nextSubList = (batchItemCount < currentList.size()) ? currentList.subList(batchItemCount, currentList.size()) : Collections.EMPTY_LIST;
                    currentList = new ArrayList<>(nextSubList);
                    totalCountOverallBatches += batchItemCount;
                    runs++;
                    LOGGER.log(Level.INFO, "Batch {0} with {1} Mb: {2} AlarmLogs, in total {3}", new Object[] {runs, BATCH_SIZE_ALARM_LOGS, alarmLogsRanged.size(), totalCountOverallBatches});
                } while (!currentList.isEmpty());
            }

        } catch (CriteriaException | AlarmPersistenceException | IOException ex) {
            // SQLException is not caught here, so it reaches the caller unwrapped, as the
            // signature declares.
            throw new StorageException("error creating sqlite db", ex);
        }
    }

}
