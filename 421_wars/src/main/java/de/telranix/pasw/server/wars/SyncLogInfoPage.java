/*
 * Page, requiring SERVER:*, that shows the device sync log of the session's current project. It
 * also has a project chooser and a label parameterised with 1000 log lines. The log is read
 * through a detachable model that loads again on each request.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.devices.DeviceSyncService;
import de.telranix.pasw.server.wars.components.ProjectsList;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.basic.MultiLineLabel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.StringResourceModel;
import org.wicketstuff.shiro.ShiroConstraint;
import org.wicketstuff.shiro.annotation.ShiroSecurityConstraint;

/**
 * <b>Description:</b><br>
 * Page Object um Sync-Log Datei des aktuell offenen Projektes zu betrachten.
 *
 */
@ShiroSecurityConstraint(constraint = ShiroConstraint.HasPermission, value = "SERVER:*", loginMessage = "MUST_LOGIN_MSG", unauthorizedMessage = "NEED_TO_BE_ADMIN")
public class SyncLogInfoPage extends BasePage {

    /**
     * Ctor
     */
    public SyncLogInfoPage() {

        add(new ProjectsList(SyncLogInfoPage.class, "project-chooser"));

        // 1000 Zeilen Label
        add(new Label("howManyLogLines", new StringResourceModel("howManyLogLines").setParameters(1000)));
        // Loads the sync service from the current project's lookup. It returns null when no
        // project is open or when the lookup holds no IDeviceSyncService, since instanceof is
        // false for null.
        LoadableDetachableModel<DeviceSyncService> mm = new LoadableDetachableModel<DeviceSyncService>() {
            @Override
            public DeviceSyncService load() {
                DeviceSyncService ret = null;
                IProject currentProject = ServerSession.get().getCurrentProject();
                if (currentProject != null) {
                    IDeviceSyncService defSync = currentProject.getLookup().lookup(IDeviceSyncService.class);
                    if (defSync instanceof IDeviceSyncService) {
                        ret = (DeviceSyncService) defSync;
                    }
                }
                return ret;
            }
        };
        // The mapped model detaches mm with itself.
        add(new MultiLineLabel("logfile", mm.map(DeviceSyncService::getLog).orElseGet(() -> getString("NoOpenedProject"))));
    }

}
