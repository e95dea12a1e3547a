package de.telranix.pasw.energy.api;

import de.telranix.pasw.project.api.IProject;

import java.util.List;
import java.util.Optional;

/**
 * Service managing a list of valid projects
 */
public interface IProjectList {

    /**
     * Retrieve all projects that are in the ready mode
     *
     * @return list of all ready projects
     */
    List<IProject> getAllReadyProjects();

    /**
     * Retrieve the Ready Project with the given name
     *
     * @param projectName Unique project name
     * @return Optional with the Project inside or empty Optional
     */
    Optional<IProject> forName(String projectName);
}
