package de.telranix.pasw.opcua.impl.rest.util;

import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;

public class LookupHelper {

    /**
     * Returns the OpcuaManager of the specified getProject
     *
     * @param projectName
     * @return The OpcUa Manager for the specified getProject
     */
    public static IOpcUaManager opcUaManager(String projectName) {
        // Fails with IllegalArgumentException, as getProject does, when the project is unknown.
        return getProject(projectName)
                .getLookup()
                .lookup(IOpcUaManager.class);
    }

    /**
     * Resolves a getProject via its name
     *
     * @param projectName Name of the project to look for.
     * @return The specified project.
     * @throws IllegalArgumentException if the given project name cannot be
     * resolved to a getProject
     */
    public static IProject getProject(String projectName) {
        // An unknown name does not yield null; it throws, with the name in the message.
        return ServerLkp
                .<IProjectListProvider>lookup(IProjectListProvider.class)
                .forName(projectName)
                .orElseThrow(() -> new IllegalArgumentException("Could not resolve getProject name " + projectName));
    }

    /**
     * Checks whether a project with the given name exists
     *
     * @param projectName Name of the project to look for.
     * @return True if the project was found false otherwise
     */
    public static boolean isValidProject(String projectName) {
        // Same lookup as getProject, but reports absence as false instead of throwing.
        return ServerLkp
                .<IProjectListProvider>lookup(IProjectListProvider.class)
                .forName(projectName)
                .isPresent();
    }
}
