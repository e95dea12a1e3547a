/*
 * Specialises the schedule dialog for setting device time. The schedule config comes from the
 * project lookup as a TimeSyncConfig, and the read, create, update and delete checks use
 * DeviceSetTimePermission. The title comes from resources, and saving starts a
 * SaveTimeSyncConfigWorker in the background.
 */
package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.devicesecurity.DeviceSetTimePermission;
import de.telranix.pasw.scheduling.IScheduleConfig;
import de.telranix.pasw.scheduling.timesync.configuration.TimeSyncConfig;
import de.telranix.pasw.scheduling.ui.tools.ResourceTool;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.List;

public class ShowTimeSyncConfigDialog extends ShowConfigDialog {

    public ShowTimeSyncConfigDialog( List<DeviceInformation>  devInfos ) {
        super( devInfos );
    }

    @Override
    public void saveConfig( IScheduleConfig config, String scheduleName ) {
        // execute() returns at once, and storage failures are reported later by the worker's
        // done().
        new SaveTimeSyncConfigWorker( getProject(), getDeviceInfos(), config, scheduleName ).execute();
    }

    @Override
    public IPermissionDescriptor getRequiredReadPermission() {
        return DeviceSetTimePermission.READ;
    }

    @Override
    public IPermissionDescriptor getRequiredDeletePermission() {
        return DeviceSetTimePermission.DELETE;
    }

    @Override
    public IPermissionDescriptor getRequiredCreatePermission() {
        return DeviceSetTimePermission.CREATE;
    }

    @Override
    public IPermissionDescriptor getRequiredUpdatePermission() {
        return DeviceSetTimePermission.UPDATE;
    }

    @Override
    public IScheduleConfig getConfig() {
        // run uses this config without a null check, so a missing TimeSyncConfig fails at the
        // first getScheduleName call.
        return getProject().getLookup().lookup( TimeSyncConfig.class );
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource( "TimeSyncConfigAction.Title" );
    }

}
