/*
 * Answers whether a device belongs to one of its project's GridVis servers, and hands itself to
 * scripting requestors that ask for this check. The static factory makes the provider for a
 * project, and the annotation registers it under both service interfaces. getServerInformation
 * reads the server list through a short-lived cache and compares the device's server ID against
 * each entry.
 */
package de.telranix.pasw.project.base.provider.scripting;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.server.core.scripting.IDeviceServerInformation;
import de.telranix.pasw.server.core.scripting.IDeviceServerInformationProvider;
import de.telranix.pasw.server.core.scripting.IDeviceServerInformationRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * Service to gather and provide information about servers of a project.
 */
public class DeviceServerInformationProvider implements IDeviceServerInformationProvider, IDataProvider {

    /**
     * Builds each provider through a supplier bound to the project it serves; the static factory
     * at the end is the only place that uses it.
     */
    private static final One2OneInstanceHelper<Project, DeviceServerInformationProvider> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;

    /**
     * Holds a single entry, because the only key ever used is m_Project. The entry expires 10
     * seconds after it is loaded, so repeated checks within that window reuse one database read.
     */
    private final LoadingCache<Project, List<ServerData>> m_ServerDataCache;

    public DeviceServerInformationProvider(Project p) {
        m_Project = p;

        CacheBuilder<Object, Object> cb
                = CacheBuilder.newBuilder()
                        .maximumSize(1)
                        .expireAfterWrite(10, TimeUnit.SECONDS);

        CacheLoader<Project, List<ServerData>> cacheLoader
                = new CacheLoader<Project, List<ServerData>>() {
                    @Override
                    public List<ServerData> load(Project key) throws Exception {
                        // The loader ignores its key and reads from m_Project. A StorageException
                        // thrown here reaches get() wrapped by Guava in an ExecutionException.
                        List<ServerData> servers = ServerDataFetcher.getServersForProjectByType(m_Project, ServerTypeEnum.GridVisService, ServerTypeEnum.GridVisServer);
                        return servers;
                    }
                };
        m_ServerDataCache = cb.build(cacheLoader);
    }

    @Override
    public IDeviceServerInformation getServerInformation(DeviceInformation deviceInfo) {
        List<ServerData> servers = new ArrayList<>();
        IDeviceServerInformation devServInfo = null;

        try {
            // Copies the cached list, so the cached list itself is never handed on. A load failure
            // turns into an IllegalStateException naming the project directory, which means a
            // returned result is never null.
            servers.addAll(m_ServerDataCache.get(m_Project));
            boolean isAssigned = isAssignedToServer(deviceInfo, servers);

            devServInfo = new DeviceServerInformation(isAssigned);
        } catch (ExecutionException ex) {
            String msg = String.format("Could not get Server list for Project %s",
                    m_Project.getProjectDirectory().getName());
            throw new IllegalStateException(msg, ex);
        }

        return devServInfo;
    }

    private boolean isAssignedToServer(DeviceInformation deviceInfo, List<ServerData> servers) {
        int serverID = deviceInfo.getServerID();

        Logger.getLogger(DeviceServerInformationProvider.class.getName()).log(Level.FINE, "ServerID for Device {0}: {1}", new Object[]{deviceInfo.getDisplayName(), serverID});

        // The first map only logs each server at FINE level. anyMatch stops at the first hit, so
        // for device ID 3 and servers 1, 3, 5 only 1 and 3 are logged before it returns true. An
        // empty list gives false.
        boolean isAssigned = servers.stream()
                .map(s -> {
                    Logger.getLogger(DeviceServerInformationProvider.class.getName())
                .log(Level.FINE, "Service found with ID {0} and Type {1}", new Object[]{s.getServerId(), s.getType()});
                    return s;
                })
                .map(ServerData::getServerId)
                .anyMatch(sId -> sId == serverID);
        return isAssigned;
    }

    @Override
    public boolean provide(IDataRequestor request) {
        // Answers only requestors of the device-server type, giving them this provider as their
        // checker. For any other request it returns false, leaving that request for other
        // providers.
        boolean provided = request instanceof IDeviceServerInformationRequestor;
        if (provided) {
            IDeviceServerInformationRequestor requestor = (IDeviceServerInformationRequestor) request;
            requestor.setChecker(this);
        }
        return provided;
    }

    @ProjectServiceProvider(service = {IDeviceServerInformationProvider.class, IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DeviceServerInformationProvider oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new DeviceServerInformationProvider(project));
    }
}
