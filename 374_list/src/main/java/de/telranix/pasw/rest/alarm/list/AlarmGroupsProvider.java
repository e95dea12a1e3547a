/*
 * Builds or extends the list of alarm groups shown for a project, one group per source emitter
 * instance. createAlarmGroups walks the fetched alarm entities in order and finds an existing
 * group by emitter id with a linear search. It then either updates that group's count, active flag
 * and timestamps, or creates a new group and appends it. In acknowledged mode the update and
 * acknowledge times come from each alarm's log entries rather than from the entity, which costs
 * one log query per alarm.
 */
package de.telranix.pasw.rest.alarm.list;

import de.telranix.pasw.alarm.api.spi.IAlarmEmitterProvider;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEmitterInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerLog;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.alarm.security.AcknowledgePermission;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.rest.alarm.list.model.AlarmGroup;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Pair;

/**
 * Provides AlarmGroups from the given list of IAlarmEntity
 * If there is already an AlarmGroup for an entity's emitter instance in the list, it will be updated as necessary and no new AlarmGroup will be created.
 */
public class AlarmGroupsProvider {

    static final int ALARM_GROUPS_LIMIT = 1000;
    private static final int INIT_ALARM_COUNT = 1;
    /**
     * Resolved once when the class loads and used for the permission check of new groups.
     */
    private static final ISecurityHelperProvider SECURITY_HELPER_PROVIDER = ServerLkp.lookup(ISecurityHelperProvider.class);

    private AlarmGroupsProvider() {
    }

    /**
     * A new group starts with count 1 and is active unless this alarm is back to normal. Its type
     * key and display name come from the emitter provider's pair.
     */
    private static AlarmGroup createAlarmGroup(IPersistenceManagerLog pmAlarmLogFromProject, IAlarmEntity alarmEntity, IProject project, boolean acknowledgedGroup) throws CriteriaException {
        IAlarmEmitterProvider prov = project.getLookup().lookup(IAlarmEmitterProvider.class);
        final Pair<String, String> alarmEmitterType = prov.getAlarmEmitterType(alarmEntity.getSourceEmitterInstance());

        AlarmGroup group = new AlarmGroup();
        group.setId(alarmEntity.getSourceEmitterInstance());
        group.setName(alarmEntity.getName());
        group.setProject(project.getProjectDirectory().getName());
        group.setAmount(INIT_ALARM_COUNT);
        group.setIsActive(!alarmEntity.isBackToNormal());
        group.setType(alarmEmitterType.first());
        group.setTypeDisplayName(alarmEmitterType.second());
        
        // In acknowledged mode the update time is the latest log time without acknowledgement.
        // With no such log it is 0 and a warning is logged, so a later alarm of the group can
        // still raise it.
        if(acknowledgedGroup){
            Collection<ILogEntity> alarmLogs = pmAlarmLogFromProject.getCriteriaBuilder().
                andParentAlarm(alarmEntity.getUUID()).
                fetcher().fetch();
            Optional<Long> updateTimestampWithoutAcknowledgeOpt = AlarmProvider.getUpdateTimestampWithoutAcknowledgeFromAlarmLog(alarmLogs,alarmEntity);
            if(updateTimestampWithoutAcknowledgeOpt.isPresent()){
                final Long lastUpdateWithoutAcknowledge = updateTimestampWithoutAcknowledgeOpt.get();
                group.setUpdated(lastUpdateWithoutAcknowledge);
            }else{
                group.setUpdated(0L);
                Logger.getLogger(AlarmProvider.class.getName()).log(Level.WARNING,String.format("There is no present alarm log for AlarmEntity[UUID]:%s",alarmEntity.getUUID()));
            }
            // The acknowledge time is set only for an acknowledged alarm; otherwise it stays
            // unset.
            if(alarmEntity.isAcknowledge()){
                long acknowledgeTimestamp = AlarmProvider.getAcknowledgeTimestampFromAlarmLog(alarmLogs,alarmEntity);
                group.setAcknowledgeTimestamp(acknowledgeTimestamp);
            }
        }else{
            group.setUpdated(alarmEntity.getUpdated());
        }    
        
        return group;
    }
    
        
    /**
     * Follows the lookup chain project, database manager, database, emitter persistence manager.
     */
    public static IPersistenceManagerEmitterInstance getPMEmitterFromProject(IProject project) {
        IDatabaseManager dbm = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbm.getLookup().lookup(IDatabase.class);
        return db.getLookup().lookup(IPersistenceManagerEmitterInstance.class);
    }

    private static AlarmGroup findAlarmGroup(List<AlarmGroup> alarmGroups, IAlarmEntity alarmEntity) {
        //Groups are identified by the source emitter instance
        AlarmGroup existingGroup = null;
        for (AlarmGroup group : alarmGroups) {
            // Objects.equals keeps the comparison from failing on a null id.
            if (Objects.equals(group.getId(), alarmEntity.getSourceEmitterInstance())) {
                existingGroup = group;
                break;
            }
        }
        return existingGroup;
    }

    private static void updateAlarmGroup(IPersistenceManagerLog pmAlarmLogFromProject, IAlarmEntity alarmEntity, AlarmGroup existingGroup, boolean acknowledgedGroup) throws CriteriaException {
        //Number of total entries
        existingGroup.setAmount(existingGroup.getAmount() + 1);
        // If one of the alarms is active, set the group to active
        // If no alarm of the group is active it will not be set to active
        if (!alarmEntity.isBackToNormal()) {
            existingGroup.setIsActive(true);
        }
        
         // Acknowledged mode: the group keeps the newest log update time and the newest
         // acknowledge time of its alarms, and a null acknowledge time means none is set yet.
         // Example: a group acknowledged at 300 stays at 300 when an alarm acknowledged at 250 is
         // added, and becomes 400 for one acknowledged at 400.
         if(acknowledgedGroup){
            Collection<ILogEntity> alarmLogs = pmAlarmLogFromProject.getCriteriaBuilder().
                andParentAlarm(alarmEntity.getUUID()).
                fetcher().fetch();
            Optional<Long> updateTimestampWithoutAcknowledgeOpt = AlarmProvider.getUpdateTimestampWithoutAcknowledgeFromAlarmLog(alarmLogs,alarmEntity);
            if(updateTimestampWithoutAcknowledgeOpt.isPresent()){
                final Long lastUpdateWithoutAcknowledge = updateTimestampWithoutAcknowledgeOpt.get();
                // The group keeps the newest value among its alarms.
                if (existingGroup.getUpdated() < lastUpdateWithoutAcknowledge) {
                    existingGroup.setUpdated(lastUpdateWithoutAcknowledge);
                }
            }else{
                Logger.getLogger(AlarmProvider.class.getName()).log(Level.WARNING,String.format("There is no present alarm log for AlarmEntity[UUID]:%s",alarmEntity.getUUID()));
            }
            if(alarmEntity.isAcknowledge()){
                long acknowledgeTimestamp = AlarmProvider.getAcknowledgeTimestampFromAlarmLog(alarmLogs,alarmEntity);
                Long existingAcknowledgeTimestamp = existingGroup.getAcknowledgeTimestamp();
                boolean acknowledgeTimestampNotSet = existingAcknowledgeTimestamp == null;
                boolean groupAcknowledgeTimestampIsOlderAsAlarm = !acknowledgeTimestampNotSet && existingAcknowledgeTimestamp < acknowledgeTimestamp;
                if (acknowledgeTimestampNotSet || groupAcknowledgeTimestampIsOlderAsAlarm){
                    existingGroup.setAcknowledgeTimestamp(acknowledgeTimestamp);
                }
            } 
        }else if (existingGroup.getUpdated() < alarmEntity.getUpdated()){
            existingGroup.setUpdated(alarmEntity.getUpdated());
        }
                 
    }
    
     /**
      * True when the caller holds the acknowledge update permission for this project.
      */
     private static boolean isUpdatePermitted(IProject project){
        return SECURITY_HELPER_PROVIDER.isPermitted(SECURITY_HELPER_PROVIDER.wrapProjectPermission(AcknowledgePermission.UPDATE, project));
    }

    static void createAlarmGroups(Collection<IAlarmEntity> fetchedAlarmEntities, List<AlarmGroup> alarmGroups, IProject project, boolean acknowledgedGroup) throws CriteriaException {

        // One log persistence manager serves all alarms of this call.
        IPersistenceManagerLog pmAlarmLogFromProject = AlarmProvider.getPMAlarmLogFromProject(project);

        // For each fetched alarm entity, add as new group or incorporate into existing group
        for (IAlarmEntity alarmEntity : fetchedAlarmEntities) {
            final AlarmGroup existingGroup = findAlarmGroup(alarmGroups, alarmEntity);
            if (existingGroup != null) {
                updateAlarmGroup(pmAlarmLogFromProject,alarmEntity, existingGroup,acknowledgedGroup);
            } else {
                AlarmGroup alarmGroup = createAlarmGroup(pmAlarmLogFromProject,alarmEntity, project, acknowledgedGroup);
                // The permission is evaluated only for new groups; existing groups keep the flag
                // they already have.
                alarmGroup.setIsUpdatePermitted(isUpdatePermitted(project));
                alarmGroups.add(alarmGroup);
            }
        }
    }
}
