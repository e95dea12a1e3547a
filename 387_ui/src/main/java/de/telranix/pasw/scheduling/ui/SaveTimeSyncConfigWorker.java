/*
 * Supplies the time-sync resource texts to the shared save worker: the name of the progress task
 * and the prefix of the storage error dialog.
 */
package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scheduling.IScheduleConfig;
import de.telranix.pasw.scheduling.ui.tools.ResourceTool;

import java.util.List;

import org.netbeans.api.project.Project;

public class SaveTimeSyncConfigWorker extends SaveConfigWorker {

    public SaveTimeSyncConfigWorker( Project project, List<DeviceInformation>  deviceInfos, IScheduleConfig config,  String schedule ) {
        super(  deviceInfos, config, schedule );
    }

    /**
     * This runs during the superclass constructor, before this object's own constructor body.
     */
    @Override
    public String getTaskName() {
        return ResourceTool.getResource( "TimeSyncConfigAction.SaveSettings" );
    }

    @Override
     public String getTranslatedErrorMessage() {
        return  ResourceTool.getResource( "TimeSyncConfig.SaveError" );
    }

}
