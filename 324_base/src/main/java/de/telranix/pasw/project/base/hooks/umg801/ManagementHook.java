package de.telranix.pasw.project.base.hooks.umg801;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceSupport;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * IDeviceListChangeHook class use exactly once an instance for a project.
 *
 */
public class ManagementHook implements IDeviceListChangeHook {

    private static final String UMG801_FEATURE_NAME = "pasw-feature-device-umg801";

    // ========= Members ===========================================================================================================================================================================================================

    /** Key: Project, Value: ManagementHook. */
    private static final One2OneInstanceHelper<Project, ManagementHook> HELPER = new One2OneInstanceHelper<>();

    /** Module managers notified by {@link #devicesDeleted(Set)}. */
    private final Collection<BaseModuleManager> m_DeviceBasemoduleManagers;

    /** Manages the device dependencies for the device list changes. */
    private final DeviceDependencyManager m_DeviceDependencyManager;

    // ========= Static Methods ====================================================================================================================================================================================================

    /**
     * Creates or returns the instance for the passed project.
     *
     * @param project the project of current instance
     * @return IDeviceListChangeHook instance
     */
    @ProjectServiceProvider(service = {IDeviceListChangeHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ManagementHook oneInstancePerProject(Project project) {
        // Per the helper's contract, the supplier builds a hook only for a project that has none
        // yet. Later calls for the same project return that same instance.
        return HELPER.get(project, () -> new ManagementHook(project));
    }

    // ========= Instance Methods ==================================================================================================================================================================================================

    /**
     * Create a new instance.
     *
     * @param project the active projects
     */
    private ManagementHook(Project project) {
        m_DeviceDependencyManager = new DeviceDependencyManager(project);
        // The sub-device support services are looked up once, here. The set of module managers is
        // fixed for the life of this hook, so services registered later are not picked up.
        final Collection<? extends ISubDeviceSupport> subDeviceSupport = Lookup.getDefault().lookupAll(ISubDeviceSupport.class);
        m_DeviceBasemoduleManagers = subDeviceSupport.stream()
                                                     .map(ISubDeviceSupport::getDeviceType)
                                                     .map(deviceType -> DeviceModuleManager801Factory.forBaseModule(project))
                                                     .collect(Collectors.toSet());
    }

    /**
     * Sets the dependencies (master device and channelnr) for all devices.
     */
    @Override
    public void deviceListReady() {
        // Covers all devices once the list is ready. The add and change callbacks below only touch
        // the passed sets.
        m_DeviceDependencyManager.setAllDependencies();
    }

    /**
     * Sets the dependencies (master device and channelnr) for the added devices.
     *
     * @param addedList the added devices Liste
     */
    @Override
    public void devicesAdded(Set<DeviceInformation> addedList) {
        m_DeviceDependencyManager.setAllDependencies(addedList);
    }

    /**
     * Sets the dependencies (master device and channelnr) for the changed devices.
     *
     * @param changedList the changed devices Liste
     */
    @Override
    public void devicesChanged(Set<DeviceInformation> changedList) {
        m_DeviceDependencyManager.setAllDependencies(changedList);
        // Dependencies are set first, then the deleted status is synced. The sync runs only when
        // the system property parses as "true" (parseBoolean ignores case); if the property is
        // absent or has any other value, it is skipped.
        if (Boolean.parseBoolean(System.getProperty(UMG801_FEATURE_NAME, "false"))) {
            m_DeviceDependencyManager.synchronizeDeletedStatus(changedList);
        }
    }

    /**
     * Processes the deleted devices.
     *
     * @param deletedList the list with the devices to be deleted
     */
    @Override
    public void devicesDeleted(Set<DeviceInformation> deletedList) {
        // Deletions only reach the module managers. Unlike add and change, no dependencies are
        // recomputed here.
        m_DeviceBasemoduleManagers.forEach(mngr -> mngr.processDevicesDeleted(deletedList));
    }
}
