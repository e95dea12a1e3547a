package de.telranix.pasw.project.api;

import java.util.List;
import java.util.Optional;

/**
 * Access to projects known to the application, either all of them or only those in ready state.
 */
public interface IProjectListProvider {
    /**
     * @return list of projects
     */
    List<IProject> getAllProjects();
    
    /**
     * list of ready projects
     */
    List<IProject> getAllReadyProjects();
    
    /**
     * get project if known/open
     * @param projectName
     * @return project if know/open
     */
    Optional<IProject> forName( String projectName );
}
