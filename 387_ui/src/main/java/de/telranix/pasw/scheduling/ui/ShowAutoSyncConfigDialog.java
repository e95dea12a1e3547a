/*
 * Specialises the schedule dialog for automatic device synchronisation. The schedule config is
 * taken from the project lookup as a DeviceConfig, and the read, create, update and delete checks
 * use DeviceSyncTimeplanPermission. The title comes from resources, and saving starts a
 * SaveAutoSyncConfigWorker with execute(), so the save finishes after the dialog has returned.
 */
package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.devicesecurity.DeviceSyncTimeplanPermission;
import de.telranix.pasw.scheduling.IScheduleConfig;
import de.telranix.pasw.scheduling.ui.tools.ResourceTool;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.scheduling.autosync.DeviceConfig;

import java.util.List;

public class ShowAutoSyncConfigDialog  extends ShowConfigDialog {

    public ShowAutoSyncConfigDialog(  List<DeviceInformation> devInfos ) {
        super( devInfos );
    }

    @Override
    public void saveConfig( IScheduleConfig config, String scheduleName ) {
        // execute() returns at once. The worker submitted its progress task in its constructor,
        // and failures are reported later in its done().
        new SaveAutoSyncConfigWorker( getProject(), getDeviceInfos(), config, scheduleName ).execute();
    }

    @Override
    public IPermissionDescriptor getRequiredReadPermission() {
        return DeviceSyncTimeplanPermission.READ;
    }

    @Override
    public IPermissionDescriptor getRequiredDeletePermission() {
        return DeviceSyncTimeplanPermission.DELETE;
    }

    @Override
    public IPermissionDescriptor getRequiredCreatePermission() {
        return DeviceSyncTimeplanPermission.CREATE;
    }

    @Override
    public IPermissionDescriptor getRequiredUpdatePermission() {
        return DeviceSyncTimeplanPermission.UPDATE;
    }

    @Override
    public IScheduleConfig getConfig() {
        return getProject().getLookup().lookup( DeviceConfig.class );
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource( "AutoSyncConfigAction.Title" );
    }

}
