package de.telranix.pasw.project.base.state.config;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;

/**
 * State driver for PreLoading. It fails with a recheck action when the project's directory name is
 * also used by another open project, and otherwise reports OK.
 */
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class AmbigousProjectDriver implements IStateDriver {
    
    private static final Object JVM_WIDE_CHECK_LOCK = new Object();

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.PreLoading;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        StateDriverResponse result;
        //check for several open projects with the same name
        if(isAmbigousProject(project)) {
            result = new StateDriverResponse.Builder(StateDriverStatus.Failed)
                    .addAction(new IStateAction[]{new IRecheckStateAction()})
                    .setMessage(Bundle.AmbigousProjectDriver_Message())
                    .build();
        } else {
            result = new StateDriverResponse.Builder(StateDriverStatus.OK)
                    .build();
        }
        return result;
    }

    /**
     * Checks whether more than one open project shares the directory name of the
     * given project. The check runs under a JVM-wide lock.
     *
     * @param project the project to check
     * @return true if more than one open project has this name
     */
    public static boolean isAmbigousProject(Project project) {
        boolean ambiguous;
        // The lock is static, so checks for all projects in this JVM run one at a time. It guards
        // only this read of the open-project list.
        synchronized(JVM_WIDE_CHECK_LOCK) {
            // When the project is open it matches itself, so one match is normal and only two or
            // more count as ambiguous.
            ambiguous = getAmbigousFor(project).size() > 1;
        }
        return ambiguous;
    }

    /**
     * Return all open projects with the same project directory name.
     *
     * @param prj the project to check
     * @return open projects whose directory name equals that of prj
     */
    private static List<Project> getAmbigousFor(Project prj) {
        // Only the last directory name is compared, not the full path. Two projects in different
        // parent folders with the same folder name therefore count as ambiguous.
        return Arrays.asList(OpenProjects.getDefault().getOpenProjects())
                .stream()
                .filter(p -> Objects.equals(getProjectName(p), getProjectName(prj)))
                .collect(Collectors.toList());
    }
    
    private static String getProjectName(Project project) {
        // A null project gets a fixed name instead of throwing, so the filter can run with a null
        // prj.
        return project==null?"":project.getProjectDirectory().getName();
    }
    
}
