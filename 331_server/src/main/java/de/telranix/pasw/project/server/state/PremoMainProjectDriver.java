/*
 * Restarts the application when the Premo setting for the main project changes while projects are
 * loading. The check only applies to projects whose lookup holds an IProjectPremoManager. For such
 * a project leaving LoadingSubsystemsOnce, it compares the project's display name with the main
 * project name stored in preferences. On a match it calls
 * ServerNameUtil.setPremoToggleInOrderToProject, and if that returns true the application is
 * marked for restart and exited. The driver itself always answers OK.
 */
package de.telranix.pasw.project.server.state;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.server.ServerNameUtil;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.util.Optional;

import org.netbeans.api.project.ProjectUtils;
import org.openide.LifecycleManager;

@SuppressWarnings("NonThreadSafeLazyInitialization")
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class PremoMainProjectDriver implements IStateDriver {

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.LoadingSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState(final IProject project) {
        if (isPremoManagerInProjectLookup(project)) {
            checkForRestartNeeded(project);
        }

        // OK is returned whether or not the restart check ran or matched, so this driver never
        // fails a project's transition.
        return new StateDriverResponse.Builder(StateDriverStatus.OK).build();

    }

    private void checkForRestartNeeded(final IProject p) {
        Optional<String> mainProject = ServerNameUtil.getMainProjectFromPreferences();
        mainProject.ifPresent(name -> {
            // Compares the display name from ProjectUtils with the stored preference, so a renamed
            // project no longer matches.
            if (name.equals(ProjectUtils.getInformation(p).getName())) {
                if (ServerNameUtil.setPremoToggleInOrderToProject(p)) {
                    // restart
                    LifecycleManager.getDefault().markForRestart();
                    LifecycleManager.getDefault().exit();
                }
            }
        });
    }

    private boolean isPremoManagerInProjectLookup(final IProject p) {
        return p.getLookup().lookup(IProjectPremoManager.class) != null;
    }
}
