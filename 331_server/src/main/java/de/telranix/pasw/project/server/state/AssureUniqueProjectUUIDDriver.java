/*
 * Blocks a project from leaving the LoadingSubsystemsOnce state when another opened project has
 * the same UUID. driveState compares the project's UUID with those of the other opened projects
 * that have a database. It returns OK when there is no match, and otherwise a Failed response
 * whose message names the colliding projects' directories and adds a repair hint. The static
 * checkForOnceDuplicateProjectReload asks every opened project's StateHandler to resume with that
 * same hint text.
 */
package de.telranix.pasw.project.server.state;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.base.state.StateHandler;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

@SuppressWarnings("NonThreadSafeLazyInitialization")
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class AssureUniqueProjectUUIDDriver implements IStateDriver {

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.LoadingSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState(final IProject project) {
        // An empty list means no clash, so the driver reports OK. Any match turns into a Failed
        // response instead.
        List<IProject> projectCollisions = findPossibleProjectUuidCollisions(project);
        return projectCollisions.isEmpty()
            ? new StateDriverResponse.Builder(StateDriverStatus.OK).build()
            : createProjectUuidCollisionResponse(projectCollisions);
    }

    /**
     * Public so the collision check can be run without driving a state change, and it returns the
     * colliding projects rather than a yes or no answer.
     */
    public List<IProject> findPossibleProjectUuidCollisions(final IProject project) {
        String projectUuid = getProjectUuid(project);

        // only other opened projects that have a database
        List<IProject> openedProjects = getOpenedProjects();
        // Projects without a database manager or database are never counted as collisions. The
        // project itself is excluded through equals, so it never clashes with itself.
        List<IProject> otherProjects = openedProjects.stream()
            .filter(p -> getDatabase(p) != null)
            .filter(p -> !Objects.equals(p, project))
            .collect(Collectors.toList());

        // Objects.equals treats two null UUIDs as equal, so projects that both lack a UUID would
        // be reported as colliding.
        return otherProjects.stream()
            .filter(p -> Objects.equals(getProjectUuid(p), projectUuid))
            .collect(Collectors.toList());
    }

    /**
     * Returns null when the project has no IDatabaseManager, or when the manager's lookup holds no
     * IDatabase.
     */
    private IDatabase getDatabase(IProject project) {
        IDatabaseManager dbMgr = project.getLookup().lookup(IDatabaseManager.class);
        return dbMgr != null ? dbMgr.getLookup().lookup(IDatabase.class) : null;
    }

    private String getProjectUuid(IProject project) {
        IProjectUUIDProvider projUuidPro = project.getLookup().lookup(IProjectUUIDProvider.class);
        return projUuidPro.getUUID();
    }

    private static List<IProject> getOpenedProjects() {
        IProjectListProvider projListPro = Lookup.getDefault().lookup(IProjectListProvider.class);
        return projListPro.getAllProjects();
    }

    /**
     * The collisions are reported by directory name. For example, colliding projects in
     * directories A and B pass the list [A, B] to the clash message, with the hint on the next
     * line.
     */
    private StateDriverResponse createProjectUuidCollisionResponse(List<IProject> projectCollisions) {
        List<String> projectCollisionNames = projectCollisions.stream()
            .map(p -> p.getProjectDirectory().getName())
            .collect(Collectors.toList());

        StateDriverResponse.Builder failedBuilder = new StateDriverResponse.Builder(StateDriverStatus.Failed);

        String errorMessage = String.format("%s\n%s", Bundle.ProjectUuidClash(projectCollisionNames), Bundle.ProjectUuidClash_Hint());
        StateDriverResponse.Builder result = failedBuilder
            .setMessage(errorMessage);
        return result.build();
    }

    /**
     * Runs over every opened project, not only over those that collided, and hands each
     * StateHandler the hint text.
     */
    public static void checkForOnceDuplicateProjectReload() {
        for (IProject openedProject : getOpenedProjects()) {
            Project prj = openedProject.getLookup().lookup(Project.class);
            StateHandler stateHandler = prj.getLookup().lookup(StateHandler.class);
            stateHandler.resumeStartProjectOnceDuplicateNowUnique(Bundle.ProjectUuidClash_Hint());
        }
    }

}
