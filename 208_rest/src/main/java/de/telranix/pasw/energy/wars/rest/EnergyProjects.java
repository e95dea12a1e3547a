package de.telranix.pasw.energy.wars.rest;

import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;

import java.util.List;
import java.util.Optional;

/**
 * The projects the energy web application works on: the ready projects of the server lookup's
 * project list and the main project.
 */
public final class EnergyProjects {

    private EnergyProjects() {
    }

    public static List<IProject> getAllReadyProjects() {
        return ServerLkp.lookup(IProjectList.class).getAllReadyProjects();
    }

    public static Optional<IProject> getOptionalMainProject() {
        return MainProject.getOptionalMainProject();
    }

    public static IProject getMainProject() {
        return MainProject.getMainProject();
    }
}
