/*
 * Tracks server projects: opening from a directory path, closing and lookup by name, listing open
 * projects, and testing whether a directory holds a project.
 */
package de.telranix.pasw.project.server;

import de.telranix.pasw.project.api.IProject;

import java.io.File;
import java.util.List;

public interface IProjectManager {
    
    IProject openProject(String dir);
    
    boolean closeProject(String prj);
    
    IProject forName(String projName);
    
    public boolean isProject(File directory);

    public List<IProject> getOpenedProjects();
}
