/*
 * Keeps one OPC UA manager per project that turns a server definition, a root plus its groups,
 * into stored devices, with the device create, update and delete steps done by a helper object. A
 * project-state driver calls init while device subsystems load, and init builds that helper. All
 * the manager's own methods go through the helper, so they rely on init having run.
 * createOrUpdateDevices reads the saved uuid-to-device-id map for the root, handles groups and
 * then the root, deletes devices the definition no longer names, reloads the project's devices and
 * saves the map, all under one lock.
 */
package de.telranix.pasw.opcua.impl.base;

import com.google.common.collect.HashBiMap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.opcua.application.cert.IOpcTestConnectionResultWithCertValidation;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.io.IOException;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;
import org.openide.util.lookup.ServiceProvider;

/**
 * Implementation for {@link IOpcUaManager}.<br>
 * Under the hood it uses {@link DeviceInformation}.
 *
 */
public class OpcUaManager extends AbstractOpcUaManagerIO {

    /**
     * Keyed by project; oneInstancePerProject passes a supplier that builds the manager for that
     * project.
     */
    private static final One2OneInstanceHelper<Project, IOpcUaManager> HELPER = new One2OneInstanceHelper<>();
    public static final Logger LOGGER = Logger.getLogger(OpcUaManager.class.getName());

    /**
     * Makes the read, change and write of one meta map run as a single unit, so two concurrent
     * updates cannot both see a uuid as missing and create it twice.
     */
    private final Object m_CreateDevicesLock = new Object();
    /**
     * Assigned in init rather than in the constructor, so it stays null until the state driver has
     * run.
     */
    private DeviceCRUD m_DeviceCRUD;

    private OpcUaManager(Project project) {
        super(project);
    }

    @Override
    protected void init() {
        super.init();
        m_DeviceCRUD = new DeviceCRUD(getProject(), this);
    }

    @ProjectServiceProvider(service = IOpcUaManager.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IOpcUaManager oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new OpcUaManager(project));
    }

    @Override
    protected void createOrUpdateDevices(JaxbOpcServer jaxb) throws OpcUaBackendException {
        synchronized (m_CreateDevicesLock) {
            String rootUuid = jaxb.getId();
            try {
                // A bimap lets the deletion loop go from device id back to uuid; building it
                // throws if two uuids in the stored map share one device id.
                HashBiMap<String, Integer> uuidDevIdMap = HashBiMap.create(readMetaMap(rootUuid));
                // Starts with every known id, the root's included; each update call removes the
                // ids that are still defined, so the rest are deleted later. Example: with root→1,
                // g1→2 and g2→3 and only g1 defined, updating g1 removes 2 and updating the root
                // removes 1, leaving {3}.
                Set<Integer> groupDevIdsToDelete = new HashSet<>(uuidDevIdMap.values());

                for (JaxbGroup group : jaxb.getGroups()) {
                    String groupUuid = group.getId();
                    if (!uuidDevIdMap.containsKey(groupUuid)) { // group needs to be created
                        // A new group's id was never in the delete set, so nothing has to be
                        // removed from it here.
                        m_DeviceCRUD.createGroupDevice(group, uuidDevIdMap, rootUuid);
                    } else {                                        // group already exists -> update now
                        m_DeviceCRUD.updateGroupDevice(group, uuidDevIdMap, groupDevIdsToDelete, jaxb);
                        // The group device is updated either way; only a detected change fires
                        // PROP_DEVICE_CHANGED to listeners.
                        if (hasGroupChanges(group)) {
                            LOGGER.log(Level.FINE, () -> "Group %s has changes.".formatted(group.getName()));
                            Integer groupDeviceId = uuidDevIdMap.get(group.getId());
                            getPropertyChangeSupportForDevice(groupDeviceId)
                                    .ifPresent(support -> support.firePropertyChange("PROP_DEVICE_CHANGED", null,
                                                                                     groupDeviceId));
                        } else {
                            LOGGER.log(Level.FINE, () -> "Group %s has no changes.".formatted(group.getName()));
                        }
                    }
                }
                if (!uuidDevIdMap.containsKey(rootUuid)) { // root needs to be created
                    m_DeviceCRUD.createRootDevice(jaxb, uuidDevIdMap);
                } else {
                    m_DeviceCRUD.updateRootDevice(jaxb, uuidDevIdMap, groupDevIdsToDelete);
                }
                for (Integer devId : groupDevIdsToDelete) {
                    // Ids with no uuid in the map skip the hash removal but are still deleted.
                    Optional.ofNullable(uuidDevIdMap.inverse().get(devId)).ifPresent(groupUuidGroupHash::remove);
                    this.deleteDevice(devId);
                    // Removing through the inverse view also drops the forward entry, so the map
                    // saved below no longer lists deleted devices.
                    uuidDevIdMap.inverse().remove(devId);
                }
                m_DeviceCRUD.reloadDevices();
                writeMetaMap(rootUuid, uuidDevIdMap);
            } catch (IOException | JAXBException | NotLicensedException ex) {
                throw new OpcUaBackendException("Error creating/updating device for " + rootUuid, ex);
            }
        }
    }

    @Override
    void deleteDevice(int deviceId) {
        // The device is only flagged as deleted; the reload that follows refreshes the project's
        // device list.
        m_DeviceCRUD.markDeviceAsDeleted(deviceId);
        m_DeviceCRUD.reloadDevices();
    }

    @Override
    Optional<DeviceInformation> getDeviceInformation(int deviceId) {
        return m_DeviceCRUD.getDeviceInformation(deviceId);
    }

    @Override
    void invalidateConnectionService(JaxbOpcServer jaxb) {
        try {
            String rootUuid = jaxb.getId();
            // A root's own uuid is also a key in its meta map, which gives the root device id.
            Integer rootDeviceId = readMetaMap(rootUuid).get(jaxb.getId());
            m_DeviceCRUD
                    .getDeviceInformation(rootDeviceId)
                    .ifPresent(deviceInformation -> {
                        IOpcConnectionService opcConnectionService = deviceInformation.getDevice()
                                .getService(IOpcConnectionService.class);
                        opcConnectionService.invalidate();
                    });
        } catch (IOException e) {
            // A failed map read is only logged, and no service is invalidated.
            LOGGER.log(Level.WARNING, e, () -> "Error invalidating connection service");
        }
    }

    public IOpcTestConnectionResultWithCertValidation testConnection(JaxbOpcServer jaxb){
        // The helper builds a temporary generic device from the definition and closes its
        // connection service after the check.
        return m_DeviceCRUD.testConnection(jaxb);
    }

    @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
    public static class InitDriver implements IStateDriver {

        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
        }

        @Override
        public StateDriverResponse driveState(IProject project) {
            IOpcUaManager man = project.getLookup().lookup(IOpcUaManager.class);
            ((OpcUaManager) man).init();
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }
    }

}
