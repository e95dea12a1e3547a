/*
 * Registered as a project state driver that, when the time-management system property is set and
 * no imported flag is stored, converts each scheduler time plan into a time-instant group with its
 * config. It then has TimeplanMigration rewrite report, export, database and device sync
 * references to the new group ids, and saves the collected usage tags on each group. The imported
 * flag is written after the import, even when some plans failed. The result is OK, or Failed with
 * a redo action and the names of plans that could not be converted or tagged.
 */
package de.telranix.pasw.tm.project.base.imprt;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.collect.HashMultimap;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBWriter;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TagProvider;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimeInstantConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * If there were any TimePlans registered in the project already, those get
 * converted now.
 *
 *
 */
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class TmImporter implements IStateDriver
{

    /**
     * Action context menu entry for redoing the
     * {@link de.telranix.pasw.project.base.state.DatabaseProjectState.LoadingDeviceSubsystemsOnce} state
     */
    private static class ImportStateAction implements IStateAction
    {

        @Override
        public String getDisplayName()
        {
            return Bundle.ActionAckErrorOnTimePlansImport_Name();
        }

        @Override
        public String getDescription()
        {
            return "";
        }

        /**
         * The action carries no keys, so getValue returns null for any key.
         */
        @Override
        public Collection<String> getKeys()
        {
            return Collections.emptySet();
        }

        @Override
        public Object getValue(String key)
        {
            return null;
        }

        @Override
        public Boolean call() throws Exception
        {
            return true;
        }
    }

    /**
     * Plugin configuration namespace that holds the imported flag.
     */
    private static final String NAMESPACE = "TIME-MANAGEMENT-IMPORTER-PLUGIN-CONFIG";
    private static final String IMPORTED = "imported";
    /**
     * Compared with the stored flag, so a missing or null flag counts as not yet imported.
     */
    private static final String TRUE = Boolean.TRUE.toString();
    /**
     * Ranks tags for sorting before they are saved. A tag absent from the table gets rank 0 and
     * sorts first. Because the TreeSet treats equal ranks as equal elements, two tags sharing a
     * rank keep only one.
     */
    private static final Map<String, Integer> TAG_ORDER = new HashMap<>();
    static
    {
        TAG_ORDER.put("AD", 1);
        TAG_ORDER.put("TS", 2);
        TAG_ORDER.put("REPORT", 3);
        TAG_ORDER.put("DB", 4);
    }

    @Override
    public ProjectState getSourceState()
    {
        // Binds this driver to the LoadingDeviceSubsystemsOnce state.
        return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
    }

    private static StateDriverResponse buildResponseFor(StateDriverStatus state)
    {
        return getStateDriverBuilder(state).build();
    }

    private static StateDriverResponse.Builder getStateDriverBuilder(StateDriverStatus state)
    {
        return new StateDriverResponse.Builder(state);
    }

    @Override
    public StateDriverResponse driveState(IProject project)
    {
        // driveTMState returns a present value on every path, so orElse only supplies OK when the
        // feature is off.
        Optional<StateDriverResponse> stateDriverResponseOptional = isTimeManagementEnabled() ? driveTMState(project) : Optional.empty();
        return stateDriverResponseOptional.orElse(buildResponseFor(StateDriverStatus.OK));
    }

    public boolean isTimeManagementEnabled()
    {
        // Boolean.valueOf ignores case, so "TRUE" enables the feature; any other value, or no
        // property, disables it.
        return Boolean.valueOf(System.getProperty("pasw-feature-time-management", "false"));
    }

    private Optional<StateDriverResponse> driveTMState(IProject project)
    {
        // If the database manager, database or plugin configuration is missing, the chain becomes
        // empty and yields Failed with the generic text.
        return Optional.ofNullable(project.getLookup().lookup(IDatabaseManager.class))
            .map(manager -> manager.getLookup().lookup(IDatabase.class))
            .map(db -> db.getPluginConfiguration(NAMESPACE))
            .map((IPluginConfiguration pluginConfiguration) ->
            {
                List<String> failedTimePlanList = new ArrayList<>();
                try
                {
                    // When the flag is already "true", nothing is imported and OK is returned, so
                    // groups are not created twice.
                    if (!TRUE.equals(pluginConfiguration.getConfiguration(IMPORTED)))
                    {
                        failedTimePlanList.addAll(importOnce(project));
                        // The flag is set after importOnce regardless of failures, so failed plans
                        // are not retried on a later run and are reported only through the
                        // response.
                        pluginConfiguration.writeConfiguration(IMPORTED, TRUE);
                        return buildResponse(failedTimePlanList);
                    }
                }
                catch (IOException ex)
                {
                    // If reading or writing the flag fails, Failed is returned together with any
                    // failed plans.
                    Logger.getLogger(TmImporter.class.getName())
                        .log(Level.WARNING, "TimeManagement: imported flag could not be set.", ex);
                    // The failed list is empty if reading the flag threw, and filled if writing it
                    // threw after the import. For example, if "Nightly" failed and the write then
                    // throws, the message receives "[Nightly]".
                    return Optional.of(buildFailedResponse(failedTimePlanList.isEmpty()
                        ? Bundle.ActionAckErrorOnTimePlansImport_ErrTextElse()
                        : Bundle.ActionAckErrorOnTimePlansImport_ErrText(failedTimePlanList.toString())));
                }
                return Optional.of(buildResponseFor(StateDriverStatus.OK));
            })
            .orElse(Optional.of(buildFailedResponse(Bundle.ActionAckErrorOnTimePlansImport_ErrTextElse())));
    }

    /**
     * An empty list gives OK; otherwise the result is Failed, with names joined as "[A, B]" in the
     * set's iteration order.
     */
    protected static Optional<StateDriverResponse> buildResponse(List<String> failedTimePlanList)
    {
        return failedTimePlanList.isEmpty()
            ? Optional.of(buildResponseFor(StateDriverStatus.OK))
            : Optional.of(buildFailedResponse(Bundle.ActionAckErrorOnTimePlansImport_ErrText(failedTimePlanList.toString())));
    }

    /**
     * Failed with a redo action and the given message.
     */
    private static StateDriverResponse buildFailedResponse(String message)
    {
        // Every Failed response carries a new redo action together with the message.
        return getStateDriverBuilder(StateDriverStatus.Failed)
            .addAction(new ImportStateAction())
            .setMessage(message)
            .build();
    }

    /**
     * Conversion errors are collected per plan instead of aborting. The IllegalStateException for
     * a missing file system is not caught by driveTMState and propagates out of driveState.
     */
    private Set<String> importOnce(IProject project)
    {
        Set<String> failedTimePlans = new HashSet<>();
        Lookup prjLookup = project.getLookup();
        ITimeManagementFileSystem tmfs = prjLookup.lookup(ITimeManagement.class)
            .lookup(ITimeManagementFileSystem.class)
            .orElseThrow(() -> new IllegalStateException("ITimeManagementFileSystem NOT in Lookup"));

        ISchedulerService sService = prjLookup.lookup(ISchedulerService.class);

        @SuppressWarnings("unchecked")
        ITmDBWriter<TIGroupInfo> groupInfoDB = (ITmDBWriter) tmfs.getDBWriter(TIGroupInfo.class, ImmutableTimeInstantConfig.class)
            .get();

        @SuppressWarnings("unchecked")
        IConfigDBWriter<TimeInstantConfig> tiConfigDB = (IConfigDBWriter) tmfs.getConfigDBWriter(TimeInstantConfig.class).get();

        HashMultimap<TIGroupInfo, String> timePlansMultiMap = HashMultimap.create();

        for (Schedule timePlan : sService.getTimePlanConfig().getSchedules())
        {

            try
            {

                ImmutableTimeInstantConfig.Builder timePoint = ImmutableTimeInstantConfig.builder().startDate(new Date());

                // The group takes the old plan's name, which is what the migration later matches
                // against configuration files and device settings.
                TIGroupInfo groupInfo = ImmutableTIGroupInfo.builder()
                    .timeZoneId(TimeZone.getDefault().getID())
                    .name(timePlan.getName())
                    .isActive(true)
                    .color("").build();

                // The stored group returned by create carries the assigned id. The config needs
                // that id, and later tag updates use this object as the map key.
                TIGroupInfo newTIGroupInfo = groupInfoDB.create(groupInfo);

                timePoint.groupId(newTIGroupInfo.getId());

                TmConverter.convertSchedule(timePlan, timePoint);

                // If this write throws, the group already exists but the plan is reported as
                // failed and never enters the map, so it is neither migrated nor tagged.
                tiConfigDB.create(timePoint.build());

                // Seeding the default tag makes every converted plan a key of the multimap, which
                // holds no key without values, so unused plans still get tagged.
                timePlansMultiMap.putAll(newTIGroupInfo, Arrays.asList(TagProvider.getTimeInstantDefaultTag().getTagId()));

            }
            catch (IOException ex)
            {

                Logger.getLogger(TmImporter.class.getName())
                    .log(Level.WARNING, String.format("TimeManagement: could not convert time plan %s", timePlan.getName()), ex);
                failedTimePlans.add(timePlan.getName());
            }
        }

        // Migrate old configs for exports, reports and database actions
        TimeplanMigration tpMig = new TimeplanMigration(project);
        // Both migrations add usage tags to the shared map, so they must run before the tagging
        // loop below.
        tpMig.migrateConfigData(timePlansMultiMap);

        tpMig.migrateDeviceSchedules(timePlansMultiMap);

        timePlansMultiMap.keySet().forEach((TIGroupInfo timePlan) ->
        {
            // For example, tags {REPORT, AD} plus an unlisted tag sort as the unlisted tag, AD,
            // REPORT.
            Set<String> tags = new TreeSet<>(Comparator.comparing((String o) -> TAG_ORDER.getOrDefault(o, 0)));
            tags.addAll(timePlansMultiMap.get(timePlan));
            // The builder copies the stored group and appends the tags. A failed update adds the
            // plan's name to the failures.
            ImmutableTIGroupInfo updatedTimePlan = ImmutableTIGroupInfo.builder().from(timePlan).addAllTags(tags).build();
            try
            {
                groupInfoDB.update(updatedTimePlan);
            }
            catch (IOException ex)
            {
                String message = String.format("Error saving tags for converted timeplan %s. If you add them manually, everything will be allright...", updatedTimePlan.getName());
                Logger.getLogger(TmImporter.class.getName()).log(Level.WARNING, message, ex);
                failedTimePlans.add(updatedTimePlan.getName());
            }
        });

        // A name appears only once, even if both its conversion and its tag save failed.
        return failedTimePlans;
    }

}
