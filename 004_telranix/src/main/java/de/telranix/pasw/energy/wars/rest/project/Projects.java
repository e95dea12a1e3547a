package de.telranix.pasw.energy.wars.rest.project;

import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.netbeans.api.project.ProjectUtils;

@Path("projects")
public class Projects {
    /**
     * Lists the names of all ready projects, in the order the project list returns them. If no
     * project is ready, the result is an empty JSON array.
     */
    @GET
    @Produces("application/json")
    public List<String> getProjects() {
        final String className = Projects.class.getName();
        final Logger log = Logger.getLogger(className);
        // Read once so that the entering and exiting log calls are either both written or both
        // skipped.
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getProjects", new Object[0]);
        }

        List<String> projectNameList = new ArrayList<>();
        // get the ready projects and add the name to the list
        projectNameList.addAll(ServerLkp.lookup(IProjectList.class)
            .getAllReadyProjects()
            .stream()
            .map(iProject -> ProjectUtils.getInformation(iProject).getName())
            .collect(Collectors.toList()));

        if (isLevelFinerLoggable) {
            log.exiting(className, "getProjects", projectNameList);
        }

        return projectNameList;
    }

    /**
     * get {@link IProject} by given project name
     * 
     * @param projectName name of the project
     * @return found {@link IProject} or {@link Optional#empty()}
     */
    public static Optional<IProject> getProjectByName(String projectName) {
        // get list of ready projects,
        // filter all elements with equal name and get the first entry
        return ServerLkp.lookup(IProjectList.class).getAllReadyProjects()
            .stream()
            .filter(prj -> projectName.equals(ProjectUtils.getInformation(prj).getName()))
            .findFirst();
    }
}
