/*
 * Serves one project's device table as JSON for the Bootstrap grid plugin, paged, sorted and
 * filtered by a search phrase. A POST first checks device read permission and builds a row
 * comparator from the form parameters. It then takes the project's devices without submodules,
 * keeps those matching the search, and turns each into a DeviceInfo row. Each row gets its owner
 * from the server list and its sync schedule and times from the auto-sync config. Sel2ListHelper
 * sorts and pages the rows, and the response carries the filtered total and the caller's device
 * permissions.
 */
package de.telranix.pasw.energy.wars.rest.resource;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.devices.IDeviceFilterService;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.devices.DevicesPermission;
import de.telranix.pasw.energy.wars.rest.model.jaxb.deviceoverview.DeviceInfo;
import de.telranix.pasw.energy.wars.rest.model.jaxb.deviceoverview.DeviceList;
import de.telranix.pasw.energy.wars.rest.select2util.Sel2ListHelper;
import de.telranix.pasw.energy.wars.rest.util.ColumnComparator;
import de.telranix.pasw.energy.wars.rest.util.TableSortComp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;
import de.telranix.scheduling.autosync.DeviceConfig;

import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

@Path("overview")
public class DeviceOverviewResource {

    @Context
    private HttpServletRequest request;

    /**
     * Maps each sortable column name to an ascending comparator. Text columns compare
     * case-insensitively through locale comparators. State, LastSync and NextSync compare numbers,
     * so rows with no schedule (Long.MIN_VALUE) come first when sorting ascending.
     */
    @SuppressWarnings("PublicInnerClass")
    private static enum ColumnComparatorEnum implements ColumnComparator<DeviceInfo> {
        State(Comparator.comparing(DeviceInfo::getState)),
        Name(ColumnComparator.localeComparing(TableSortComp.ignoreCase(DeviceInfo::getName))),
        Desc(ColumnComparator.localeComparing(TableSortComp.ignoreCase(DeviceInfo::getDesc))),
        Ip(ColumnComparator.localeComparing(TableSortComp.ignoreCase(DeviceInfo::getIP))),
        Type(ColumnComparator.localeComparing(TableSortComp.ignoreCase(DeviceInfo::getType))),
        Serial(ColumnComparator.localeComparing(TableSortComp.ignoreCase(DeviceInfo::getSerial))),
        Owner(ColumnComparator.localeComparing(TableSortComp.ignoreCase(DeviceInfo::getOwner))),
        LastSync(Comparator.comparing(DeviceInfo::getLastSyncLong)),
        NextSync(Comparator.comparing(DeviceInfo::getNextSyncLong));

        private final Comparator<DeviceInfo> m_Comparator;

        private ColumnComparatorEnum(final Comparator<DeviceInfo> c) {
            m_Comparator = c;
        }

        /**
         * Only the exact string "desc" reverses the order. "asc", "DESC" or any other value keeps
         * it ascending, and a null order throws NullPointerException.
         */
        @Override
        public Comparator<DeviceInfo> getComparator(final String order) {
            return order.equals("desc") ? m_Comparator.reversed() : m_Comparator;
        }

        /**
         * Looks up the constant by its exact, case-sensitive name, so "Name" resolves and "name"
         * throws IllegalArgumentException from Enum.valueOf.
         */
        @Override
        public ColumnComparator<DeviceInfo> valueOfEnum(final String name) {
            return Enum.valueOf(ColumnComparatorEnum.class, name);
        }
    }

    /**
     *
     * @param formParams info for Bootstrap Grid Plugin
     */
    @POST
    @Path("{project}")
    @Produces({"application/json"})
    public DeviceList getDeviceOverview(final MultivaluedMap<String, String> formParams,
            @PathParam("project") final String projectName,
            @DefaultValue("1") @FormParam("current") final int currentPage,
            @DefaultValue("10") @FormParam("rowCount") final int rowCount,
            @DefaultValue("") @FormParam("searchPhrase") final String searchPhrase) throws Exception {
        final String className = DeviceOverviewResource.class.getName();
        final Logger log = Logger.getLogger(className);
        // The level is checked once so the entry argument array and exit logging cost nothing
        // unless FINER is enabled.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        if (isLevelFinerLoggable) {
            log.entering(className, "getDeviceOverview", new Object[]{formParams, projectName, currentPage, rowCount, searchPhrase});
        }

        // Runs before any project or database access. A failed permission check throws and ends
        // the request with no data read.
        ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(DevicesPermission.READ);

        // The comparator is chosen from the grid's sort parameters in formParams.
        // ColumnComparatorEnum.Name is passed as the enum whose valueOfEnum and getComparator
        // resolve the column.
        java.util.Comparator<DeviceInfo> sortComp = TableSortComp.createComparator(formParams, DeviceOverviewResource.ColumnComparatorEnum.Name);

        final ProjectManager pm = Lookup.getDefault().lookup(ProjectManager.class);
        final IProject p = pm.forName(projectName);

        final IDBDeviceManager dbDevMan = p.getLookup().lookup(IDBDeviceManager.class);
        
        final IDatabaseManager dbMan = p.getLookup().lookup(IDatabaseManager.class);
        final IDatabase db = dbMan.getLookup().lookup(IDatabase.class);

        // Wrapped in Optional because the project lookup may hold no ServerData.
        final Optional<ServerData> serverdata = Optional.ofNullable(p.getLookup().lookup(ServerData.class));

        final IServerDatabase serverDatabase = db.getServerDatabase();

        // The full server list is read once and reused for the owner lookup of every device.
        final List<ServerData> servers = serverDatabase.getServers();

        final DeviceConfig autosynccnfg = p.getLookup().lookup(DeviceConfig.class);
        
        final IDeviceFilterService deviceFilterService = Lookup.getDefault().lookup(IDeviceFilterService.class);
        
        // Filtering happens before mapping, so createDeviceInfo and its config lookups run only
        // for devices that match the search.
        final List<DeviceInformation> devices = deviceFilterService.getDevicesExcludingSubmodules(dbDevMan.getDevices());
        
        final List<DeviceInfo> devInfos = devices.stream()
                .filter(getSearchPredicate(searchPhrase))
                .map(di -> createDeviceInfo(serverdata, di, servers, autosynccnfg))
                .collect(Collectors.toList());

        final Sel2ListHelper<DeviceInfo> helper = new Sel2ListHelper();

        // The helper gets the whole filtered list and returns only the rows of the requested page
        // in comparator order.
        final List<DeviceInfo> rows = helper.transform(devInfos, rowCount, currentPage, sortComp);

        final DeviceList deviceList = new DeviceList(rows);

        // The total is the filtered count, not the page size. With 25 matches, rowCount 10 and
        // current 3, total is 25 while at most 5 rows come back.
        deviceList.setTotal(devInfos.size());
        deviceList.setCurrent(currentPage);
        deviceList.setRowCount(rowCount);

        deviceList.setPermissions(ServerLkp.lookup(ISecurityHelperProvider.class).getPermissions(DevicesPermission.values()));

        if (isLevelFinerLoggable) {
            log.exiting(className, "getDeviceOverview", deviceList);
        }

        return deviceList;
    }

    /**
     * Read once at class load. Boolean.valueOf treats only "true", in any case, as enabled, so
     * changing the system property later has no effect.
     */
    private final static boolean IS_FEATURE_TOGGLE_TM = Boolean.valueOf(System.getProperty("pasw-feature-time-management", "false"));

    /**
     * Builds one grid row from stored device data. The live IDevice may be absent. In that case
     * the IP shows the no-connection text, the state is -1, and the type falls back to the stored
     * type string.
     */
    private DeviceInfo createDeviceInfo(final Optional<ServerData> serverdata, final DeviceInformation di, final List<ServerData> servers, final DeviceConfig autosynccnfg) {
        final int deviceId = di.getDeviceId();
        final DeviceInfo deviceInfo = new DeviceInfo();

        final Optional<IDevice> deviceOpt = Optional.ofNullable(di.getDevice());

        final Optional<ServerData> serverDataFromId = getServerDataFromId(servers, di.getServerID());

        // When no server has the device's server ID, the owner reads e.g. "ID 7" for server ID 7.
        final String owner = serverDataFromId.map(ServerData::getName)
                                             .orElse(String.format("ID %d", di.getServerID()));

        deviceInfo.setOwner(owner);
        deviceInfo.setId(deviceId);
        deviceInfo.setName(di.getName());
        deviceInfo.setDesc(di.getDescription());

        deviceInfo.setIP(deviceOpt.map(d -> d.getConnectionType().getDisplayConnectionString())
                                  .orElse(Bundle.DeviceOverviewResource_NoConnection()));

        setStateForDeviceInfo(deviceInfo, deviceOpt);

        String schedule = autosynccnfg.getSchedule(deviceId);

        // No schedule means the device is not auto-synced. Both times show "not set", and their
        // sort keys get Long.MIN_VALUE so those rows group together when sorting.
        if (schedule == null) {
            deviceInfo.setLastSync(Bundle.DeviceOverviewResource_NotSet());
            deviceInfo.setLastSyncLong(Long.MIN_VALUE);
            deviceInfo.setNextSync(Bundle.DeviceOverviewResource_NotSet());
            deviceInfo.setNextSyncLong(Long.MIN_VALUE);
        } else {
            // With the feature enabled, a non-empty schedule is treated as a time-instant ID and
            // replaced by its group name. The name comes through the device's project time
            // management. A missing device, Project, ITimeManagement or ITimeInstantProvider
            // throws IllegalStateException and fails the whole overview request.
            if (IS_FEATURE_TOGGLE_TM && !Strings.isNullOrEmpty(schedule)) {
                final ITimeInstantProvider instantProvider = deviceOpt.map(device -> device.getLookup().lookup(Project.class))
                                                                            .map(project -> project.getLookup().lookup(ITimeManagement.class))
                                                                            .flatMap(tm -> tm.lookup(ITimeInstantProvider.class))
                                                                            .orElseThrow(() -> new IllegalStateException("TimeInstant ID to groupname failed!"));
                schedule = instantProvider.getGroupNameById(schedule);
            }

            final String lastError = autosynccnfg.getLastError(deviceId);
            final Date nextSyncDate = autosynccnfg.getNextSync(deviceId);
            final Date prevSyncDate = autosynccnfg.getLastSync(deviceId);

            // "--" stays as the display text, and Long.MIN_VALUE as the sort key, when the config
            // has no next or previous sync date.
            String nextDate = "--";
            Long nextDateLong = Long.MIN_VALUE;
            String prevDate = "--";

            if (nextSyncDate != null) {
                // Milliseconds are multiplied by 1,000,000 before formatting and storing. For
                // example, 1,500 ms becomes 1,500,000,000. The same scaled value is the NextSync
                // sort key.
                nextDateLong = nextSyncDate.getTime() * 1000000;
                nextDate = DateScaleEnum.Minute.formatRemainigValue(nextDateLong);
            }

            if (prevSyncDate != null) {
                prevDate = DateScaleEnum.Minute.formatRemainigValue(prevSyncDate.getTime() * 1000000L);
            }

            // The stored last-sync value is used as it is, with no scaling, for both the displayed
            // text and the LastSync sort key.
            final Long lastSynced = di.getLastSynced();
            deviceInfo.setLastSync(DateScaleEnum.Minute.formatRemainigValue(lastSynced));
            deviceInfo.setLastSyncLong(lastSynced);
            deviceInfo.setNextSync(nextDate);
            deviceInfo.setNextSyncLong(nextDateLong);
            // Any non-empty last error shows as the error text; a null or empty error shows as
            // success.
            deviceInfo.setLastSyncError(Strings.isNullOrEmpty(lastError) ? Bundle.DeviceOverviewResource_Succeed() : Bundle.DeviceOverviewResource_Error());
            deviceInfo.setLastSyncScheduled(prevDate);
            // A schedule that is empty, either as configured or after group-name translation, is
            // shown as "not set".
            deviceInfo.setSchedule(Strings.isNullOrEmpty(schedule) ? Bundle.DeviceOverviewResource_NotSet() : schedule);
        }

        deviceInfo.setSerial(di.getSerialNumber());
        // The display name of the live device wins over the stored type string.
        deviceInfo.setType(deviceOpt.map(d -> d.getDeviceInformation().getDisplayName())
                                    .orElse(di.getType()));

        return deviceInfo;
    }

    /**
     * Encodes connection state as a sortable number. Connected and Disconnected give 1,
     * ConnectionFailed gives 0, and any other state or an absent device gives -1. Ascending State
     * sort therefore lists -1, 0, 1.
     */
    private void setStateForDeviceInfo(final DeviceInfo deviceInfo, final Optional<IDevice> device) {
        deviceInfo.setState(device.map(d -> d.getConnectionType().getConnectionState())
                                  .map(state -> EnumSet.of(ConnectionState.Connected, ConnectionState.Disconnected).contains(state) ? 1 : state == ConnectionState.ConnectionFailed ? 0 : -1)
                                  .orElse(-1));
    }

    /**
     * @param search user input search phrase
     * @return a filter predicate
     */
    private Predicate<DeviceInformation> getSearchPredicate(final String search) {
        // Matching is case-insensitive using English lowercasing. The default empty phrase matches
        // every device, because contains("") is always true. A device matches if its name,
        // description or connection string contains the phrase.
        final String searchToLower = search.toLowerCase(Locale.ENGLISH);
        
        final Predicate<DeviceInformation> predName = di -> di.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);
        final Predicate<DeviceInformation> predDesc = di -> di.getDescription().toLowerCase(Locale.ENGLISH).contains(searchToLower);
        final Predicate<DeviceInformation> predIp = di -> di.getConnectionString().toLowerCase(Locale.ENGLISH).contains(searchToLower);

        return predName.or(predDesc).or(predIp);
    }

    /**
     * Returns the first server whose ID equals serverId, or an empty Optional when none matches or
     * the list is empty.
     */
    private Optional<ServerData> getServerDataFromId(final List<ServerData> servers, final int serverId) {
        return servers.stream()
                      .filter(s -> s.getServerId() == serverId)
                      .findFirst();
    }
}
