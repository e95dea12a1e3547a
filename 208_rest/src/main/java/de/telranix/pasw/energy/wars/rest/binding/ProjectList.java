/*
 * Provides the IProjectList service over a ProjectManager found through Lookup on each call. It
 * lists all opened projects, filters them down to those whose state handler reports Ready, and
 * looks a project up by name.
 */
package de.telranix.pasw.energy.wars.rest.binding;

import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.server.ProjectManager;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IProjectList.class)
public class ProjectList implements IProjectList {

    public List<IProject> getAllProjects() {
        final ProjectManager pm = Lookup.getDefault().lookup(ProjectManager.class);
        return pm.getOpenedProjects();
    }

    @Override
    public List<IProject> getAllReadyProjects() {
        return getAllProjects().stream()
                .filter((IProject p) -> {
                    // Each project is expected to carry an IProjectStateHandler in its lookup;
                    // only the Ready state passes, and every other state drops the project.
                    final IProjectStateHandler state = p.getLookup().lookup(IProjectStateHandler.class);
                    return state.getState() == BaseProjectState.Ready;
                })
                .collect(Collectors.toList());
    }

    @Override
    public Optional<IProject> forName(final String name) {
        final ProjectManager projMan = Lookup.getDefault().lookup(ProjectManager.class);
        final IProject forName = projMan.forName(name);
        // A null result from ProjectManager.forName, meaning no project of that name, becomes an
        // empty Optional.
        return Optional.ofNullable(forName);
    }
}
