package de.telranix.servicecontainer.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.base.helpers.ServerDataHelpers;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.servicecontainer.api.GridVisServerInfo;
import de.telranix.servicecontainer.api.IDevice;
import de.telranix.servicecontainer.api.IGridVisProject;
import de.telranix.servicecontainer.api.ServiceContainerRuntimeException;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.netbeans.api.project.ProjectUtils;

/**
 * Wraps one project for one plugin; all configuration calls go to the plugin configuration stored
 * under pluginName in the project's database.
 */
public final class GridVisProjectImpl implements IGridVisProject {

    private final String pluginName;
    private final IProject project;
    /**
     * Shared messages for StorageExceptions wrapped on read and on write.
     */
    public static final String COULD_NOT_GET_CONFIGURATION = "could not get configuration";
    public static final String COULD_NOT_SET_CONFIGURATION = "could not set configuration";

    public GridVisProjectImpl(String pluginName, IProject project) {
        this.pluginName = pluginName;
        this.project = project;
    }

    @Override
    public String getUuid() {
        // Expects an IProjectUUIDProvider in the project lookup; a missing one makes the chained
        // call throw NullPointerException.
        return project.getLookup()
                .lookup(IProjectUUIDProvider.class)
                .getUUID();
    }

    @Override
    public String getDisplayName() {
        return ProjectUtils.getInformation(project).getDisplayName();
    }

    @Override
    public List<GridVisServerInfo> getServers() {
        try {
            // Servers of type GridVisServer and GridVisService both count. Any exception, not only
            // StorageException, is wrapped.
            List<ServerData> serverDatas = ServerDataHelpers.getServersForProjectByType(project, ServerTypeEnum.GridVisServer, ServerTypeEnum.GridVisService);
            return serverDatas.stream().map(serverData -> new GridVisServerInfo(serverData.getServerId(), serverData.getName())).toList();
        } catch (Exception e) {
            throw new ServiceContainerRuntimeException("could not get list of servers for project", e);
        }
    }

    @Override
    public int getThisServerId() {
        // Comes from the ServerData in the project lookup, not from the list returned by
        // getServers.
        return project.getLookup().lookup(ServerData.class).getServerId();
    }

    /**
     * @param name Name der Konfiguration
     * @throws ServiceContainerRuntimeException wenn es nicht möglich ist,
     *                                          die Konfiguration zu lesen
     * @return Konfigurationswert
     */
    @Override
    public String getConfiguration(String name) {
        // A null name is rejected before the database is reached.
        Objects.requireNonNull(name);
        try {
            return this
                    .getPluginConfiguration()
                    .getConfiguration(name);
        } catch (StorageException e) {
            throw new ServiceContainerRuntimeException(COULD_NOT_GET_CONFIGURATION, e);
        }
    }

    /**
     * @param name Name der zu setzenden Konfiguration
     * @param value Wert der zu setzenden Konfiguration
     * @throws NullPointerException wenn der Name null ist, wird eine Exception geworfen
     * @throws ServiceContainerRuntimeException wenn es nicht möglich ist, die Konfiguration zu
     *                                          schreiben
     */
    @Override
    public void setConfiguration(String name, String value) {
        // Only the name is checked; the value is passed on as given, null included.
        Objects.requireNonNull(name);
        try {
            this.getPluginConfiguration().writeConfiguration(name, value);
        } catch (StorageException e) {
            throw new ServiceContainerRuntimeException(COULD_NOT_SET_CONFIGURATION, e);
        }
    }

    /**
     * @param deviceId ID des Devices, für das die Konfiguration gelten soll
     * @param name Name der zu setzenden Konfiguration
     * @param value Wert der zu setzenden Konfiguration
     * @throws NullPointerException    wenn der Name null ist, wird eine Exception geworfen
     * @throws ServiceContainerRuntimeException wenn es nicht möglich ist, die Konfiguration zu
     *                                          schreiben
     */
    @Override
    public void setDeviceSpecificConfiguration(int deviceId, String name, String value) {
        Objects.requireNonNull(name);
        try {
            // Here the device id sits between name and value, while the read call takes name
            // first, then device id.
            this.getPluginConfiguration().writeConfiguration(name, deviceId, value);
        } catch (StorageException e) {
            throw new ServiceContainerRuntimeException(COULD_NOT_SET_CONFIGURATION, e);
        }
    }

    /**
     * @param deviceId ID des Devices, für das die Konfiguration gelten soll
     * @param name Name der Konfiguration
     * @throws ServiceContainerRuntimeException wenn es nicht möglich ist,
     *                                          die Konfiguration zu lesen
     * @return Konfigurationswert
     */
    @Override
    public String getDeviceSpecificConfiguration(int deviceId, String name) {
        Objects.requireNonNull(name);
        try {
            return this
                    .getPluginConfiguration()
                    .getConfiguration(name, deviceId);
        } catch (StorageException e) {
            throw new ServiceContainerRuntimeException(COULD_NOT_GET_CONFIGURATION, e);
        }
    }

    /**
     * @param name Name der Konfiguration
     * @throws ServiceContainerRuntimeException wenn es nicht möglich ist,
     *                                          die Konfiguration zu lesen
     * @return Returns a Map that takes a deviceId as key and a configuration value as value
     */
    @Override
    public Map<Integer, String> getDevicesWithConfiguration(String name) {
        Objects.requireNonNull(name);
        try {
            return this
                    .getPluginConfiguration()
                    .getDevicesWithConfiguration(name);
        }
        catch (StorageException e) {
            throw new ServiceContainerRuntimeException(COULD_NOT_GET_CONFIGURATION, e);
        }
    }


    @Override
    public List<IDevice> getDevices() {
        IDBDeviceManager deviceManager = project.getLookup().lookup(IDBDeviceManager.class);
        List<DeviceInformation> devices = deviceManager.getDevices();

        // Deleted devices are left out of the result but stay in the list searched for parents, so
        // a device can still report a deleted parent.
        return devices.stream()
                    .filter(deviceInformation -> !deviceInformation.isDeleted())
                    .map(deviceInformation -> deviceInformationToDevice(deviceInformation, devices))
                    .toList();
    }



    private IPluginConfiguration getPluginConfiguration() {
        return getPluginConfiguration(project, pluginName);
    }

    /**
     * Database and plugin configuration are looked up on every call; nothing is cached in this
     * object.
     */
    private static IPluginConfiguration getPluginConfiguration(IProject project, String pluginName) {
        IDatabaseManager databaseManager = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase database = databaseManager.getLookup().lookup(IDatabase.class);
        return database.getPluginConfiguration(pluginName);
    }

    /**
     * Builds a device and, by recursion, its parents along dependsOn. Without a core device, a
     * dependency, or a matching entry in the list, the device has no parent. The dependsOn chain
     * must end for the recursion to stop.
     */
    private IDevice deviceInformationToDevice(DeviceInformation deviceInfo, List<DeviceInformation> devices) {
        de.telranix.pasw.device.core.api.IDevice device = deviceInfo.getDevice();
        if (device == null) {
            return new Device(deviceInfo);
        }

        // Check if there is a parentDevice
        de.telranix.pasw.device.core.api.IDevice parentIDevice = device.dependsOn();
        if (parentIDevice != null) {
            Optional<DeviceInformation> parentDevice = devices.stream()
                    .filter(deviceInformation -> {
                        de.telranix.pasw.device.core.api.IDevice iDevice = deviceInformation.getDevice();
                        // The parent is matched by equals on the core device; the first match in
                        // list order is used.
                        return iDevice != null && iDevice.equals(parentIDevice);
                    })
                    .findFirst();

            if (parentDevice.isPresent()) {
                return new Device(deviceInfo, deviceInformationToDevice(parentDevice.get(), devices));
            }
        }

        return new Device(deviceInfo);
    }
}
