/*
 * Serves the project list on the server and replaces the desktop provider named in supersedes.
 * getAllProjects takes the opened projects from the ProjectManager in the default lookup.
 * getAllReadyProjects narrows that list to projects in the Ready state, and forName wraps the
 * manager's name lookup in an Optional.
 */
package de.telranix.pasw.project.server.tools;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.server.ProjectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Non guarded Project List.
 */
@ServiceProvider(service = IProjectListProvider.class, supersedes = "de.telranix.pasw.project.tools.ProjectListDesktop")
public class ProjectListServer implements IProjectListProvider {

    @Override
    public List<IProject> getAllProjects() {
        // The opened projects are copied into a fresh list, so callers can change the result
        // without touching the manager's own collection.
        List<IProject> ret = new ArrayList<>();
        ProjectManager projManager = Lookup.getDefault().lookup(ProjectManager.class);

        ret.addAll(projManager.getOpenedProjects());

        return ret;
    }

    public List<IProject> getAllReadyProjects() {
        // Each project is expected to expose an IProjectStateHandler in its lookup, since its
        // state is read directly.
        return getAllProjects().stream()
            .filter(p -> p.getLookup().lookup(IProjectStateHandler.class).getState() == BaseProjectState.Ready)
            .collect(Collectors.toList());
    }

    public Optional<IProject> forName(String name) {
        // An unknown name gives an empty Optional instead of null.
        return Optional.ofNullable(Lookup.getDefault().lookup(ProjectManager.class).forName(name));
    }

}
