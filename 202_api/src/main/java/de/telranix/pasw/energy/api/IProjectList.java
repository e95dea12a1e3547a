package de.telranix.pasw.energy.api;

import de.telranix.pasw.project.api.IProject;

import java.util.List;
import java.util.Optional;

/**
 * This interface is returning projects
 */
public interface IProjectList {



    /**
     * This Method is returning a list of all available projects.
     */
    public List<IProject> getAllProjects();

    /**
     * This Method is returning a list of all projects in state ready.
     */
    public List<IProject> getAllReadyProjects();

    /**
     * This Method is returning a optional containing the project for name or an empty optional if no project with this name exists.
     */
    public Optional<IProject> forName(String project);

}
