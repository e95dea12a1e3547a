/*
 * Keeps each device's cache-update support in line with the device list of one project. For added
 * or changed devices, support is switched on only when the device's server ID equals this
 * project's server ID. For deleted devices it is switched off. One instance exists per project,
 * registered as an IDeviceListChangeHook.
 */
package de.telranix.pasw.project.base.hooks;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.cache.ICacheControl;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Set;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class CacheUpdateSupportHook implements IDeviceListChangeHook {
    
    /**
     * Maps each Project to its one hook, so repeated service lookups return the same instance.
     */
    private static final One2OneInstanceHelper<Project, CacheUpdateSupportHook> HELPER = new One2OneInstanceHelper<>();
    
    private final ServerData m_ServerData;
    private CacheUpdateSupportHook(Project project)
    {
        // Looked up once; the server ID itself is read from it on every update.
        m_ServerData = project.getLookup().lookup( ServerData.class );
    }
    
    @ProjectServiceProvider(service = {IDeviceListChangeHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static CacheUpdateSupportHook oneInstancePerProject(Project project)
    {
        return HELPER.get( project, () -> new CacheUpdateSupportHook(project) );
    }
    
    @Override
    public void deviceListReady()
    {
    }
    
    @Override
    public void devicesAdded( Set<DeviceInformation> addedList )
    {
        setCacheUpdateSupportForDevices(addedList);
    }
    
    @Override
    public void devicesChanged( Set<DeviceInformation> changedList )
    {
        setCacheUpdateSupportForDevices(changedList);
    }
    
    @Override
    public void devicesDeleted( Set<DeviceInformation> deletedList )
    {
        setCacheUpdateSupportForDevices(deletedList, true);
    }
    
    /**
     * Only the first value of the optional flag counts; no value means support is on when the
     * server matches. Example: a device with server ID 3 in a project with server ID 3 gets true
     * when added and false when deleted. A device with server ID 5 gets false in both cases.
     */
    private void setCacheUpdateSupportForDevices(Set<DeviceInformation> deviceList, Boolean... setCacheUpdateSupportOff)
    {
        deviceList.stream().forEach( deviceInformation -> 
        {
            ICacheControl cacheControl = deviceInformation.getDevice().getLookup().lookup( ICacheControl.class );
            if ( cacheControl != null )
            {
                boolean cacheSupportUpdateOff = (setCacheUpdateSupportOff.length > 0 ) && setCacheUpdateSupportOff[0];
                cacheControl.setCacheUpdateSupported(! cacheSupportUpdateOff 
                                                        && m_ServerData.getServerId() == deviceInformation.getServerID());
            } else {
                // A device without ICacheControl keeps its current setting; only a warning is
                // logged.
                Logger.getLogger(CacheUpdateSupportHook.class.getName()).warning(() -> "CacheControl is null in device lookup.");
            }
        } );
    }
    
    
}
