package de.telranix.pasw.energy.wars.rest;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.project.server.ServerNameUtil;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * The server's main project: the opened project whose name the server preferences hold as main
 * project (set when a project is loaded or by the server configuration).
 */
public final class MainProject {

    private MainProject() {
    }

    /**
     * Empty when no main project is configured or the configured one is not opened.
     */
    public static Optional<IProject> getOptionalMainProject() {
        return ServerNameUtil.getMainProjectFromPreferences()
                .map(name -> Lookup.getDefault().lookup(ProjectManager.class).forName(name));
    }

    /**
     * @throws IllegalStateException when there is no opened main project
     */
    public static IProject getMainProject() {
        return getOptionalMainProject().orElseThrow(() -> new IllegalStateException("No main project loaded"));
    }
}
