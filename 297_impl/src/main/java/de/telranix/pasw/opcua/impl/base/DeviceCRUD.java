package de.telranix.pasw.opcua.impl.base;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceImplProvider;
import de.telranix.pasw.device.core.api.traits.IIsTemporaryDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.opcua.application.cert.IOpcTestConnectionResultWithCertValidation;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.base.connectionparameters.ConnectionParameterUtils;
import de.telranix.pasw.opcua.impl.base.onlinerecording.OpcUaOnlineValueManager;
import de.telranix.pasw.opcua.impl.base.value.UserdefinedValueManager;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.xml.bind.JAXBException;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Class for managing the OPC UA devices.
 */
class DeviceCRUD {

    /**
     * Collaborators are resolved once from the project lookup; the online value manager belongs to
     * this instance alone.
     */
    private final IDBDeviceManager m_DeviceManager;
    private final IProjectDeviceManager m_ProjectDeviceManager;
    private final Project m_Project;
    private final OpcUaManager m_OpcUaManager;
    private final OpcUaOnlineValueManager m_OnlineValueManager;

    /**
     * Constructor.
     *
     * @param project The project owning this instance.
     * @param opcUaManager The OPC UA manager instance.
     */
    DeviceCRUD(Project project, OpcUaManager opcUaManager) {
        m_Project = project;
        Lookup projectLkp = project.getLookup();
        m_DeviceManager = projectLkp.lookup(IDBDeviceManager.class);
        m_ProjectDeviceManager = projectLkp.lookup(IProjectDeviceManager.class);
        m_OpcUaManager = opcUaManager;
        m_OnlineValueManager = new OpcUaOnlineValueManager();
    }

    /**
     * Creates a new root device with the given jaxb and updates the given metadata map accordingly.
     *
     * @param jaxb The jaxb object containing the root definition.
     * @param uuidDevIdMap The metadata map which gets updated with the new entry.
     *
     * @throws NotLicensedException if the device provider is not licensed
     * @throws IOException if device provider can not be found
     * @throws JAXBException if the connection parameters could not be set
     */
    void createRootDevice(JaxbOpcServer jaxb, Map<String, Integer> uuidDevIdMap) throws NotLicensedException, IOException, JAXBException {
        // The provider registered under this path defines the root device type; its type is stored
        // with the record below.
        IDeviceImplProvider prov = Lookups.forPath("OPC/Generic").lookup(IDeviceImplProvider.class);
        IDevice genericDevice = prov.createDevice(Lookups.fixed(m_Project));
        DeviceInformation di = new DeviceInformation();
        // Placeholder only; setParentDeviceConnectionParams replaces it with the string derived
        // from the device's connection type.
        di.setConnectionString(ConnectionTypes.OpcUA.name());
        di.setType(prov.getType());
        di.setDevice(genericDevice);
        di.setName(jaxb.getName());
        // Connection parameters are applied before addDevice, so the stored record already carries
        // them.
        setParentDeviceConnectionParams(di, jaxb);
        // The device id exists only on the returned record, so every id-based step follows this
        // call.
        DeviceInformation diCreated = m_DeviceManager.addDevice(di);
        // Applied to the created record, not to di, because later steps work on the created one.
        diCreated.setEnabled(jaxb.isOnline());

        int devId = diCreated.getDeviceId();
        m_OpcUaManager.writeUuidLink(devId, jaxb);
        // The caller persists this map, linking the root uuid to the new id.
        uuidDevIdMap.put(jaxb.getId(), devId);

        m_OpcUaManager.getPropertyChangeSupportForDevice(devId)
                .ifPresent(support -> support.firePropertyChange("PROP_DEVICE_CHANGED", null, devId));
    }

    /**
     * Updates an existing root device with the given jaxb.
     *
     * @param jaxb The jaxb object containing the root definition.
     * @param uuidDevIdMap The metadata map which contains the mapping of uuids to device ids.
     * @param groupDevIdsToDelete The set of device ids which should be deleted.
     */
    void updateRootDevice(JaxbOpcServer jaxb, Map<String, Integer> uuidDevIdMap, Set<Integer> groupDevIdsToDelete) {
        Integer rootDeviceId = uuidDevIdMap.get(jaxb.getId());
        // The delete set was seeded with every mapped id, the root's included; removing it here
        // keeps the root alive.
        groupDevIdsToDelete.remove(rootDeviceId);
        DeviceInformation di = m_DeviceManager.getDevice(rootDeviceId);
        di.setName(jaxb.getName());
        di.setEnabled(jaxb.isOnline());
        setParentDeviceConnectionParams(di, jaxb);

        // Refreshed after the new name and parameters are set, so caches reflect the updated
        // device.
        clearCacheForDevice(rootDeviceId);

        m_OpcUaManager.getPropertyChangeSupportForDevice(rootDeviceId)
                .ifPresent(support -> support.firePropertyChange("PROP_DEVICE_CHANGED", null, rootDeviceId));
    }

    /**
     * Creates a new group device with the given jaxb and updates the given metadata map accordingly.
     *
     * @param group The jaxb object containing the group definition.
     * @param uuidDevIdMap The metadata map which gets updated with the new entry.
     * @param parentUUID The uuidDevIdMap key of the root device owning the group.
     *
     * @throws NotLicensedException if the device provider is not licensed
     * @throws IOException if device provider can not be found
     */
    void createGroupDevice(JaxbGroup group, Map<String, Integer> uuidDevIdMap, String parentUUID) throws
            NotLicensedException, IOException {
        // The root uuid must already be mapped; a missing entry fails when unboxing to int.
        int rootDeviceId = uuidDevIdMap.get(parentUUID);
        DeviceInformation rootDI = m_DeviceManager.getDevice(rootDeviceId);
        IDeviceImplProvider prov = Lookups.forPath("OPC/Group").lookup(IDeviceImplProvider.class);
        IDevice groupDevice = prov.createDevice(Lookups.fixed(m_Project));
        // Assumes group devices from this provider always expose a ParentDevice connection type.
        IConnectionTypeParentDevice connectionTypeParentDevice = (IConnectionTypeParentDevice) groupDevice.getConnectionType(ConnectionTypes.ParentDevice);
        // Set before setDevice so the connection string derived below carries the parent link.
        connectionTypeParentDevice.setParentId(rootDeviceId);
        DeviceInformation di = new DeviceInformation();
        di.setType(prov.getType());
        di.setConnectionString(ConnectionTypes.ParentDevice.name());
        di.setDevice(groupDevice);
        // Overwrites the placeholder from above with the string derived from the group device.
        di.setConnectionString(di.getConnectionStringFromDevice());
        di.setName(group.getName());
        DeviceInformation diCreated = m_DeviceManager.addDevice(di);

        // Server id and enabled state are inherited from the root and set after the record exists.
        diCreated.setServerID(rootDI.getServerID());
        diCreated.setEnabled(rootDI.isEnabled());

        int devId = diCreated.getDeviceId();

        uuidDevIdMap.put(group.getId(), devId);
        // Persisted right after each new group, so its link is stored even if a later step in the
        // caller throws.
        m_OpcUaManager.writeMetaMap(parentUUID, uuidDevIdMap);

        // Values are applied to the device held by the created record, not to groupDevice.
        UserdefinedValueManager.updateUserdefinedValuesForGroup(group, diCreated.getDevice());
        m_OnlineValueManager.updateOnlineValuesForGroup(group, diCreated);
    }

    /**
     * Updates an existing group device with the given jaxb (if necessary).
     *
     * @param group The jaxb object containing the group definition.
     * @param uuidDevIdMap The metadata map which contains the mapping of uuids to device ids.
     * @param groupDevIdsToDelete The set of device ids which should be deleted.
     * @param jaxb The root device containing the group.
     */
    void updateGroupDevice(JaxbGroup group, Map<String, Integer> uuidDevIdMap, Set<Integer> groupDevIdsToDelete,
                           JaxbOpcServer jaxb) {
        Integer groupDeviceId = uuidDevIdMap.get(group.getId());
        // Removing the id keeps the caller from deleting a group still present in the definition.
        groupDevIdsToDelete.remove(groupDeviceId);
        DeviceInformation di = m_DeviceManager.getDevice(groupDeviceId);
        di.setName(group.getName());
        // Enabled follows the root's online flag; groups have no flag of their own here.
        di.setEnabled(jaxb.isOnline());
        UserdefinedValueManager.updateUserdefinedValuesForGroup(group, di.getDevice());
        m_OnlineValueManager.updateOnlineValuesForGroup(group, di);

        clearCacheForDevice(groupDeviceId);
    }

    /**
     * Marks the given device as deleted.
     *
     * @param deviceId The id of the device to be deleted.
     */
    void markDeviceAsDeleted(int deviceId) {
        DeviceInformation deviceInformation = m_DeviceManager.getDevice(deviceId);
        // The record is only flagged as deleted; listeners are told before online recording is
        // removed.
        deviceInformation.setDeleted(true);
        m_OpcUaManager.getPropertyChangeSupportForDevice(deviceId)
                .ifPresent(support -> support.firePropertyChange("PROP_DEVICE_DELETED", null, deviceId));
        m_OnlineValueManager.removeRecordingForGroup(deviceId, deviceInformation);
    }

    /**
     * Returns the device information for the given device id.
     *
     * @param deviceId Id of originating device.
     *
     * @return The {@code DeviceInformation} found (if any).
     */
    Optional<DeviceInformation> getDeviceInformation(int deviceId) {
        // Empty when the manager has no device for this id.
        return Optional.ofNullable(m_DeviceManager.getDevice(deviceId));
    }

    /**
     * Reloads the devices of the project.
     */
    void reloadDevices() {
        m_ProjectDeviceManager.reloadDevices();
    }

    IOpcTestConnectionResultWithCertValidation testConnection(JaxbOpcServer jaxb){
        IDeviceImplProvider prov = Lookups.forPath("OPC/Generic").lookup(IDeviceImplProvider.class);
        // The temporary marker in the lookup flags this device as temporary; it is never passed to
        // addDevice.
        IDevice genericDevice = prov.createDevice(Lookups.fixed(m_Project, IIsTemporaryDevice.createNew()));
        IConnectionTypeOpcUA conOpcUa = ConnectionParameterUtils.initConnectionParameters(jaxb, genericDevice);
        genericDevice.setConnectionType(conOpcUa);
        // Use the created generic device for conviencly testing the connection

        IOpcConnectionService connectionService = genericDevice.getService(IOpcConnectionService.class);
        try{
            IOpcTestConnectionResultWithCertValidation connectable = connectionService.isConnectable();
            return connectable;
        } finally{
            // The service is closed whether the test returns or throws.
            connectionService.closeService();
        }
    }

    /**
     * Updates the connection parameters of an existing device with the given jaxb.
     *
     * @param jaxb The jaxb containing the new connection parameters.
     * @param di The device for which the connection parameters should be updated.
     */
    private void setParentDeviceConnectionParams(DeviceInformation di, JaxbOpcServer jaxb) {
        IDevice device = di.getDevice();
        IConnectionTypeOpcUA conOpcUa = ConnectionParameterUtils.initConnectionParameters(jaxb, device);
        // The connection type is replaced only when it differs, but the connection string is
        // always rebuilt.
        if (!conOpcUa.equals(device.getConnectionType())) {
            device.setConnectionType(conOpcUa);
        }

        di.setConnectionString(di.getConnectionStringFromDevice());
    }

    /**
     * Does nothing if the device is unknown or has no cache service; otherwise blocks until the
     * refresh finishes.
     */
    private void clearCacheForDevice(int devId) {
        getDeviceInformation(devId)
                .map(DeviceInformation::getDevice)
                .map(dev -> dev.getService(IDeviceCacheService.class))
                .ifPresent(iDeviceCacheService -> {
                    try {
                        iDeviceCacheService.refreshCachesForThisDeviceBlocking();
                    } finally {
                        // Closed even when the refresh throws.
                        iDeviceCacheService.closeService();
                    }
                });
    }

}
