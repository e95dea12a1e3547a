/*
 * Serves a REST resource under alarm-list that reads alarms from the alarm database of every ready
 * project, groups them, counts open ones and acknowledges them. Each read path resolves the
 * project's alarm persistence manager through AlarmProvider and checks alarm-system read
 * permission. It then narrows a criteria builder with getFilteredCriteria and fetches the last
 * window of results in the fetcher's order, first counting and then fetching from the count minus
 * a limit. Two count endpoints share one static three-second cache entry. Acknowledging goes
 * through each project's IAlarmManager rather than the persistence manager, under the acknowledge
 * update permission.
 */
package de.telranix.pasw.rest.alarm.list;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarm;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.alarm.security.AcknowledgePermission;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.rest.alarm.list.model.AcknowledgeAlarm;
import de.telranix.pasw.rest.alarm.list.model.Alarm;
import de.telranix.pasw.rest.alarm.list.model.AlarmGroup;
import de.telranix.pasw.rest.alarm.list.model.AlarmGroupFilter;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.shiro.SecurityUtils;
import org.netbeans.api.project.ProjectUtils;

@Path("alarm-list")
public class AlarmListRest {

    /**
     * Upper bound on alarms returned for one group by getAlarmList; all matches except the last
     * this many are skipped.
     */
    private static final int ALARMS_LIMIT = 200; // TODO: THIS COULD BE A SETTING

    /// ALARM COUNT CACHE
    private static final String ALARM_COUNT_CACHE_KEY = "ALARM_COUNT_CACHE_KEY";
    /**
     * Holds a single entry under ALARM_COUNT_CACHE_KEY that expires three seconds after it is
     * written, so calls inside that window reuse the summed count instead of querying every
     * project again.
     */
    private static final Cache<String, Long> ALARM_COUNT_CACHE = CacheBuilder.newBuilder()
            .expireAfterWrite(3, TimeUnit.SECONDS)
            .build();

    /**
     * Looked up once when the class loads and used for every permission check below.
     */
    private static final ISecurityHelperProvider SECURITY_HELPER_PROVIDER = ServerLkp.lookup(ISecurityHelperProvider.class);

    @POST
    @Path("alarm-groups")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<AlarmGroup> getAlarmGroups(AlarmGroupFilter filter) {
        // Projects are filtered by name first, then createGroup appends the groups of each
        // remaining project to this one shared list.
        List<AlarmGroup> alarmGroups = new ArrayList<>();

        List<IProject> filteredByProject = ServerLkp.lookup(IProjectList.class)
                .getAllReadyProjects().stream()
                .filter(new ProjectFilterPredicate(filter))
                .collect(Collectors.toList());

        for (IProject project : filteredByProject) {
            createGroup(project, alarmGroups, filter);
        }

        return alarmGroups;
    }

    private void createGroup(IProject project, List<AlarmGroup> alarmGroups, AlarmGroupFilter filter) {
        // The read permission is checked before any database access for the project.
        checkAlarmSystemPermissionRead(project);
        IPersistenceManagerAlarm pmAlarm = AlarmProvider.getPMAlarmFromProject(project);
        IAlarmCriteriaBuilder<IAlarmEntity> criteria = getFilteredCriteria(pmAlarm.getCriteriaBuilder(), filter);
        try {
            long count = alarmEntityFetcher(criteria).count();
            // Keeps only the last 1000 matches. With a count of 2500, from is 1500 and entries
            // 1500 to 2499 are fetched; with a count of 300, from is 0 and all 300 are fetched.
            int from = (int) Math.max(count - 1000, 0);
            Collection<IAlarmEntity> fetchedAlarmEntities = alarmEntityFetcher(criteria).fetch(from, 1000);
            // The last argument is true only when a filter is given and it asks for acknowledged
            // alarms.
            AlarmGroupsProvider.createAlarmGroups(fetchedAlarmEntities, alarmGroups, project, filter != null && AlarmGroupFilter.AlarmState.ACKNOWLEDGED == filter.getState());
        } catch (CriteriaException ex) {
            throw new WebApplicationException("Failed to read alarm groups", ex);
        }
    }

    private IRangedFetcher<IAlarmEntity> alarmEntityFetcher(IAlarmCriteriaBuilder<IAlarmEntity> criteriaBuilder) {
        // Each call builds a new ranged fetcher from the builder, so the count and the fetch each
        // get their own fetcher.
        return criteriaBuilder.rangedFetcher().get();
    }

    private IAlarmCriteriaBuilder<IAlarmEntity> getFilteredCriteria(IAlarmCriteriaBuilder<IAlarmEntity> criteriaBuilder, AlarmGroupFilter filter) {

        IAlarmCriteriaBuilder<IAlarmEntity> criteria = criteriaBuilder;

        if (filter != null) {
            // The time window is applied only if at least one bound is set, and a missing bound is
            // widened to the full long range.
            if (filter.getStart() != null || filter.getEnd() != null) {
                long start = Optional.ofNullable(filter.getStart()).orElse(Long.MIN_VALUE);
                long end = Optional.ofNullable(filter.getEnd()).orElse(Long.MAX_VALUE);

                // Start bounds only the creation time and end bounds only the update time.
                // Example: with start 100 and end 200, an alarm created at 150 and updated at 180
                // matches, while one created at 150 and updated at 250 does not.
                criteria = criteria.andCreatedBetween(start, Long.MAX_VALUE)
                        .andUpdatedBetween(Long.MIN_VALUE, end);
            }

            switch (filter.getState()) {
                case OPEN:
                    criteria = criteria.andAcknowledge(false);
                    break;
                case ACKNOWLEDGED:
                    criteria = criteria.andAcknowledge(true);
                    break;
                default:
                    throw new IllegalArgumentException("Not supported state: " + filter.getState());
            }
        }

        return criteria;
    }

    @POST
    @Path("alarms/{projectName}/{groupId}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<Alarm> getAlarmList(
        @PathParam("projectName") String projectName,
        @PathParam("groupId") String groupId, AlarmGroupFilter filter
    ) {

        // groupId selects alarms by source emitter instance. An unknown project name returns an
        // empty list without any permission check.
        Optional<IProject> projectOpt = ServerLkp.lookup(IProjectList.class).forName(projectName);
        List<Alarm> alarmList = new ArrayList<>();

        if (projectOpt.isPresent()) {
            IProject project = projectOpt.get();
            checkAlarmSystemPermissionRead(project);

            IPersistenceManagerAlarm pmAlarm = AlarmProvider.getPMAlarmFromProject(project);

            try {
                IAlarmCriteriaBuilder<IAlarmEntity> criteria = getFilteredCriteria(pmAlarm.getCriteriaBuilder().andSourceEmitterInstance(groupId), filter);

                long count = alarmEntityFetcher(criteria).count();
                // Same tail window as createGroup, but with ALARMS_LIMIT: a count of 250 gives
                // from 50 and fetches entries 50 to 249, and a count of 120 gives from 0.
                int from = (int) (count > ALARMS_LIMIT ? count - ALARMS_LIMIT : 0);
                Collection<IAlarmEntity> groupedAlarm = alarmEntityFetcher(criteria).fetch(from, ALARMS_LIMIT);
                // Each entity is converted by AlarmProvider.createAlarm, which runs its own detail
                // and log queries.
                alarmList = groupedAlarm.stream().map((alarmEntity) -> AlarmProvider.createAlarm(alarmEntity, projectName, project)).collect(Collectors.toList());
            } catch (CriteriaException ex) {
                throw new WebApplicationException("Failed to read alarm groups", ex);
            }
        }

        return alarmList;
    }

    private void checkAlarmSystemPermissionRead(IProject project) {
        // Checks AlarmSystemPermission.READ scoped to the given project; both read paths call this
        // before opening the project's alarm database.
        SECURITY_HELPER_PROVIDER.checkPermission(
            SECURITY_HELPER_PROVIDER.wrapProjectPermission(AlarmSystemPermission.READ, project)
        );
    }

    @GET
    @Path("open-alarm-count")
    @Produces(MediaType.TEXT_PLAIN)
    public long getOpenAlarmCount() {
        try {
            // On a miss the cache runs calcOpenAlarmCount and stores the result, and checked
            // failures from that loader arrive as ExecutionException.
            return ALARM_COUNT_CACHE.get(ALARM_COUNT_CACHE_KEY, this::calcOpenAlarmCount);
        } catch (ExecutionException ex) {
            throw new WebApplicationException("Failure counting open alarms", ex);
        }
    }

    @GET
    @Path("open-alarms-count-json")
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, String> getOpenAlarmCountJson() {
        Map<String, String> result = new HashMap<>();

        try {
            // Same cached count as getOpenAlarmCount, returned as a string under the key
            // openAlarmsCount.
            result.put("openAlarmsCount", ALARM_COUNT_CACHE.get(ALARM_COUNT_CACHE_KEY, this::calcOpenAlarmCount).toString());
        } catch (ExecutionException ex) {
            throw new WebApplicationException("Failure counting open alarms", ex);
        }

        return result;
    }

    @GET
    @Path("projectsUUID")
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, String> getProjectUUID() {

        // Maps the PROJECT_UUID plugin setting of each ready project to its display name. Projects
        // without a database manager or database are skipped. A StorageException is logged and
        // skips only that project, and if two projects share a UUID, the one put last wins.
        Map<String, String> result = new HashMap<>();

        List<IProject> allReadyProjects = ServerLkp.lookup(IProjectList.class).getAllReadyProjects();

        allReadyProjects.stream().forEach((project) -> {
            IDatabaseManager dbManager = project.getLookup().lookup(IDatabaseManager.class);
            if (dbManager != null) {
                IDatabase db = dbManager.getLookup().lookup(IDatabase.class);

                if (db != null) {
                    try {
                        String projectUUID = db.getPluginConfiguration("PROJECT_UUID").getConfiguration("PROJECT_UUID");
                        String projectName = ProjectUtils.getInformation(project).getName();

                        result.put(projectUUID, projectName);
                    } catch (StorageException ex) {
                        Logger.getLogger(AlarmListRest.class.getName()).log(Level.WARNING, "get projectUUID for alarm failed.", ex);
                    }
                }
            }
        }
        );

        return result;
    }

    private long calcOpenAlarmCount() {
        // Sums the unacknowledged alarm counts of all ready projects; a criteria failure in any
        // project aborts the whole sum.
        List<IProject> allReadyProjects = ServerLkp.lookup(IProjectList.class).getAllReadyProjects();
        return allReadyProjects.stream()
                .map(AlarmProvider::getPMAlarmFromProject)
                .mapToLong(pmAlarm -> {

                    IAlarmCriteriaBuilder<IAlarmEntity> openAlarms = pmAlarm.getCriteriaBuilder().andAcknowledge(false);

                    try {
                        return alarmEntityFetcher(openAlarms).count();
                    } catch (CriteriaException ex) {
                        throw new WebApplicationException("Failure counting open alarms", ex);
                    }
                }).sum();
    }

    @POST
    @Path("acknowledge-alarms")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.TEXT_PLAIN)
    public Response acknowledgeAlarmGroups(
            AcknowledgeAlarm acknowledgeAlarm
    ) {
        // Keys are project names and values are alarm group ids, which are matched against source
        // emitter instance. Names that resolve to no project are passed over silently, and OK is
        // returned either way.
        Map<String, List<String>> acknowledgeMap = acknowledgeAlarm.getAcknowledgeMap();

        for (Entry<String, List<String>> entry : acknowledgeMap.entrySet()) {
            // look up the target project by name
            Optional<IProject> projectOpt = ServerLkp.lookup(IProjectList.class).forName(entry.getKey());

            if (projectOpt.isPresent()) {
                IProject project = projectOpt.get();
                // The update permission is checked per project before any alarm in that project is
                // changed.
                SECURITY_HELPER_PROVIDER.checkPermission(
                        SECURITY_HELPER_PROVIDER.wrapProjectPermission(AcknowledgePermission.UPDATE, project)
                );

                // acknowledge the given alarm groups in this project
                IAlarmSystem alarmSystem = project.getLookup().lookup(IAlarmSystem.class);
                acknowledgeAlarmsInProject(alarmSystem, acknowledgeAlarm, entry);
            }

        }

        return Response.ok("OK").build();
    }

    private void acknowledgeAlarmsInProject(
        IAlarmSystem alarmSystem,
        AcknowledgeAlarm acknowledgeAlarm,
        Entry<String, List<String>> entry
    ) {
        IAlarmManager alarmManager = alarmSystem.getLookup().lookup(IAlarmManager.class);

        // When an alarm id is given, each listed group is narrowed to that one UUID; when it is
        // null, every unacknowledged alarm of each group is acknowledged.
        String acknowledgeAlarmId = acknowledgeAlarm.getAcknowledgeAlarmId();
        // the logged-in caller acknowledges, not a user name that the request brings
        Object principal = SecurityUtils.getSubject().getPrincipal();
        // A principal that is not an IUser is recorded through String.valueOf, so a null principal
        // becomes the text null.
        String user = principal instanceof IUser ? ((IUser) principal).getName() : String.valueOf(principal);

        entry.getValue().forEach((alarmGroup) -> {
            try {
                // Only unacknowledged alarms are selected, so alarms acknowledged earlier keep
                // their first user and comment.
                IAlarmCriteriaBuilder<IAlarm> criteria = alarmManager.getCriteriaBuilder()
                        .andSourceEmitterInstance(alarmGroup)
                        .andAcknowledge(false);

                if (acknowledgeAlarmId != null) {
                    criteria = criteria.andUUID(acknowledgeAlarmId);
                }

                criteria.fetcher().fetch().forEach(
                        (alarm) -> {
                acknowledgeAlarm(alarmManager, alarm, acknowledgeAlarm.getAcknowledgeComment(), user);
                }
                );
            } catch (CriteriaException ex) {
                // The message leaves the UUID part empty when no alarm id was sent.
                throw new WebApplicationException(
                        String.format("Failed to read alarm with SourceEmitterInstance:%s (and) UUID:%s",
                                alarmGroup, acknowledgeAlarmId != null ? acknowledgeAlarmId : ""),
                        ex);
            }
        });
    }

    private void acknowledgeAlarm(IAlarmManager alarmManager, IAlarm alarm, String comment, String user) {
        // Changes go to a writable copy, which is persisted through the manager. A persist failure
        // is logged and rethrown as WebApplicationException, which ends the acknowledge request.
        IAlarm writableCopy = alarm.getWriteableCopy();
        try {
            writableCopy.setAcknowledge(true);
            writableCopy.setAcknowledgeComment(comment);
            writableCopy.setAcknowledgeUser(user);
            alarmManager.persist(writableCopy);
        } catch (AlarmException ex) {
            Logger.getLogger(AlarmListRest.class.getName()).log(Level.WARNING, "alarm entity persist failed", ex);
            throw new WebApplicationException("Failed to persist acknowledged alarm", ex);
        }
    }
}
