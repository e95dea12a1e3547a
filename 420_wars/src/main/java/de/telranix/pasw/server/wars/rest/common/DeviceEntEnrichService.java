/*
 * Builds a device row entity from stored device information and fills only the columns whose names
 * appear in the requested list, compared as exact strings. Each column draws on its own source:
 * the live device for the address, the project's database for server names, the project's autosync
 * configuration for sync times, status and schedule, and the device's time management for schedule
 * names.
 */
package de.telranix.pasw.server.wars.rest.common;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.entities.DeviceExtEnt;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;
import de.telranix.scheduling.autosync.DeviceConfig;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class DeviceEntEnrichService {
   
    private static final Logger LOGGER = Logger.getLogger(DeviceEntEnrichService.class.getName());

    private DeviceEntEnrichService() {
       // Hide constructor
    }
    
    public static DeviceExtEnt enrich(DeviceInformation di, IProject project,List<String> columnEnum) {
        // Whether passwords go into the entity depends on the caller's permission, checked once
        // per call.
        DeviceExtEnt entity = DeviceExtEnt.of(di, PasswordProtector.isAllowedToSeePasswords());
        int deviceId = di.getDeviceId();
        // A missing device is tolerated for the address column but makes the SCHEDULE column
        // throw.
        Optional<IDevice> deviceOpt = Optional.ofNullable(di.getDevice());
        if (columnEnum.contains("IP_ADDRESS")) {
            entity.setIpAddress(deviceOpt.map(d -> d.getConnectionType().getDisplayConnectionString()).orElse(Bundle.DeviceOverviewResource_NoConnection()));
        }
        if (columnEnum.contains("SERVER_NAME")) {
            try {
                IDatabaseManager dbMan = project.getLookup().lookup(IDatabaseManager.class);
                IDatabase db = dbMan.getLookup().lookup(IDatabase.class);
                IServerDatabase serverDatabase = db.getServerDatabase();
                List<ServerData> servers = serverDatabase.getServers();
                Optional<ServerData> serverDataFromId = getServerDataFromId(servers, di.getServerID());
                // A server id with no match in the list, say 7, is shown as "ID 7" rather than
                // left empty.
                String owner = serverDataFromId.map(ServerData::getName).orElse(String.format("ID %d", di.getServerID()));
                entity.setServerName(owner);
            } catch (StorageException ex) {
                LOGGER.log(Level.WARNING, "Error reading servers", ex);
            }
        }
        if (columnEnum.contains("LAST_SYNC")) {
            DeviceConfig autosynccnfg = project.getLookup().lookup(DeviceConfig.class);
            entity.setLastSync(di.getLastSynced());
            // Set status
            String lastError = autosynccnfg.getLastError(deviceId);
            // Any non-empty last error, whatever its text, reports the sync as failed; null or
            // empty reports success.
            entity.setLastSyncStatus(Strings.isNullOrEmpty(lastError) ? Bundle.DeviceOverviewResource_Succeed() : Bundle.DeviceOverviewResource_Error());
        }

        if (columnEnum.contains("NEXT_SYNC")) {
            DeviceConfig autosynccnfg = project.getLookup().lookup(DeviceConfig.class);
            String schedule = autosynccnfg.getSchedule(deviceId);
            // The next sync is reported only for devices with a schedule and a known next date;
            // otherwise the field stays unset.
            if (!Strings.isNullOrEmpty(schedule)) {
                Date nextSyncDate = autosynccnfg.getNextSync(deviceId);
                if (nextSyncDate != null) {
                    // Converts epoch milliseconds to nanoseconds, e.g. 1,500 ms becomes
                    // 1,500,000,000; a long holds the product for millisecond values up to about
                    // 9.2e12.
                    entity.setNextSync(nextSyncDate.getTime() * 1_000_000L);
                }
            }
        }

        if (columnEnum.contains("SCHEDULE")) {
            // Set schedule display name
            DeviceConfig autosynccnfg = project.getLookup().lookup(DeviceConfig.class);
            String schedule = autosynccnfg.getSchedule(deviceId);
            if (!Strings.isNullOrEmpty(schedule)) {
                // Resolves the time instant provider through the device's project; if the device
                // is absent or any lookup step yields nothing, the request fails with
                // IllegalStateException.
                ITimeInstantProvider instantProvider = deviceOpt
                        .map(device -> device.getLookup().lookup(Project.class))
                        .map(p -> p.getLookup().lookup(ITimeManagement.class))
                        .flatMap(tm -> tm.lookup(ITimeInstantProvider.class))
                        .orElseThrow(() -> new IllegalStateException("TimeInstant ID to groupname failed!"));

                String scheduleDisplayName = instantProvider.getGroupNameById(schedule);
                // An id the provider cannot name falls back to the localized not-set text.
                entity.setSchedule(Strings.isNullOrEmpty(scheduleDisplayName) ? Bundle.DeviceOverviewResource_NotSet() : scheduleDisplayName);
            }
        }

        if (columnEnum.contains("DEVICE_NAME_DESC")) {
        }
        return entity;

    }
    /**
     * Returns the server data with given id.
     */
    private static Optional<ServerData> getServerDataFromId(List<ServerData> servers, int serverId) {
        // If several servers share the id, the first in list order wins; no match gives an empty
        // Optional.
        return servers.stream().filter(s -> s.getServerId() == serverId).findFirst();
    }
    
}
