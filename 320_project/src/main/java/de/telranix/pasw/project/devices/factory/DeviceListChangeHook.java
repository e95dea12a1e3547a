/*
 * Keeps one hook per project and, when a batch of added, changed or deleted devices contains one
 * whose unique name is the OPC-UA client group name, refreshes every SubmoduleDeviceFactory
 * registered through addChildFactory. The registry is static, so it is shared by the hook
 * instances of all projects, and a change in one project refreshes factories from every project. A
 * factory is picked up only after it has been registered.
 */
package de.telranix.pasw.project.devices.factory;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.google.common.collect.MapMaker;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Map;
import java.util.Set;

import org.netbeans.api.project.Project;

public class DeviceListChangeHook implements IDeviceListChangeHook {

    /**
     * Registered factories, held by weak keys so that a factory dropped elsewhere leaves the set
     * without an explicit removal; the Boolean value only marks presence.
     */
    private static final Map<SubmoduleDeviceFactory, Boolean> SUBMODULE_DEVICE_FACTORY_MAP = new MapMaker().weakKeys().makeMap();

    private static final One2OneInstanceHelper<Project, DeviceListChangeHook> HELPER = new One2OneInstanceHelper<>();
    private static final String OPC_UA_GROUP_UNIQUE_NAME = "Generic OPC-UA client Group";

    private DeviceListChangeHook() {

    }

    /**
     * @param project required to return the one instance
     *
     * @return The one time instance for this class.
     */
    @ProjectServiceProvider(service = {IDeviceListChangeHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DeviceListChangeHook oneInstancePerProject(Project project) {
        // The helper receives the private constructor as its factory.
        return HELPER.get(project, DeviceListChangeHook::new);
    }

    @Override
    public void devicesAdded(Set<DeviceInformation> addedList) {
        updateFactoriesOnOpcGroupDevChange(addedList);
    }

    @Override
    public void devicesChanged(Set<DeviceInformation> changedList) {
        updateFactoriesOnOpcGroupDevChange(changedList);
    }

    @Override
    public void devicesDeleted(Set<DeviceInformation> deletedList) {
        updateFactoriesOnOpcGroupDevChange(deletedList);
    }

    @Override
    public void deviceListReady() {
        // Deliberately not implemented
    }

    private void updateFactoriesOnOpcGroupDevChange(Set<DeviceInformation> changedDevices) {
        // The name is read through the device's own information, not the DeviceInformation passed
        // in; one match in the set is enough.
        if (changedDevices.stream().anyMatch(deviceInfo -> OPC_UA_GROUP_UNIQUE_NAME.equals(deviceInfo.getDevice().getDeviceInformation().getUniqueName()))) {
            // Each refresh is an immediate one, as refreshUnsafe passes true.
            SUBMODULE_DEVICE_FACTORY_MAP.keySet().forEach(SubmoduleDeviceFactory::refreshUnsafe);
        }
    }

    public void addChildFactory(SubmoduleDeviceFactory changedFactory) {
        SUBMODULE_DEVICE_FACTORY_MAP.put(changedFactory, true);
    }
}
