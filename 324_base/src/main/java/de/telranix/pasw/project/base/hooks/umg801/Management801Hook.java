/*
 * Reacts to device-list events for a project by recomputing device dependencies through a
 * DeviceDependencyManager and, on deletion, notifying base-module managers. The constructor
 * creates one manager for each ISubDeviceSupport found in the global lookup. Deletion events reach
 * the managers before dependencies are recomputed.
 */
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

public class Management801Hook implements IDeviceListChangeHook
{
    /**
     * System property read in devicesChanged; only the value "true" (case ignored) enables
     * deleted-status synchronization.
     */
    private final static String UMG801_FEATURE_NAME = "pasw-feature-device-umg801";

    /**
     * Shared by all projects and keyed by Project, so each project gets its own hook state.
     */
    private static final One2OneInstanceHelper<Project,Management801Hook> HELPER = new One2OneInstanceHelper<>();
    
    private final Collection<BaseModuleManager> m_DeviceBasemoduleManager;
    
    private final DeviceDependencyManager m_DeviceDependencyManager;

    private Management801Hook(Project project)
    {
        m_DeviceDependencyManager = new DeviceDependencyManager(project);
        final Collection<? extends ISubDeviceSupport> subDeviceSupport = Lookup.getDefault().lookupAll(ISubDeviceSupport.class);
        // Each element is built with forBaseModule(project) and gathered into a set.
        m_DeviceBasemoduleManager = subDeviceSupport.stream()
                .map(ISubDeviceSupport::getDeviceType)
                .map(deviceType -> DeviceModuleManagerFactory.forBaseModule(project))
                .collect(Collectors.toSet());
    }
    
    @ProjectServiceProvider(service = {IDeviceListChangeHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static Management801Hook oneInstancePerProject(Project project)
    {
        // The supplier builds a new hook for this project.
        return HELPER.get(project, () -> new Management801Hook(project));
    }

    @Override
    public void deviceListReady()
    {
        m_DeviceDependencyManager.setAllDependencies();
    }

    @Override
    public void devicesAdded(Set<DeviceInformation> addedList)
    {
        m_DeviceDependencyManager.setAllDependencies();
    }

    @Override
    public void devicesChanged(Set<DeviceInformation> changedList)
    {
        m_DeviceDependencyManager.setAllDependencies();
        // With the property absent, the default "false" leaves only the dependency recomputation.
        if (Boolean.parseBoolean(System.getProperty(UMG801_FEATURE_NAME, "false")))
        {
            m_DeviceDependencyManager.synchronizeDeletedStatus(changedList);
        }
    }

    @Override
    public void devicesDeleted(Set<DeviceInformation> deletedList)
    {
        // The managers see the deleted devices first; dependencies are recomputed afterwards.
        m_DeviceBasemoduleManager.forEach(mngr -> mngr.processDevicesDeleted(deletedList));
        m_DeviceDependencyManager.setAllDependencies();
    }
}
