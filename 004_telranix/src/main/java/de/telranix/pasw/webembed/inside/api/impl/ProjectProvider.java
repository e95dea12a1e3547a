/*
 * Lists the projects from ProjectTools that implement IProject, optionally only those whose state
 * handler reports Ready, and finds a ready one by name.
 */
package de.telranix.pasw.webembed.inside.api.impl;

import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.ui.deviceupdate.projects.ProjectTools;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.netbeans.api.project.ProjectUtils;

public class ProjectProvider implements IProjectList {
 
    @Override
    public List<IProject> getAllProjects() {
        return ProjectTools.getAvailProjects().stream()
                .filter(p -> p instanceof IProject)
                .map(p -> (IProject)p).collect(Collectors.toList());
    }

    @Override
    public List<IProject> getAllReadyProjects() {
        // The Ready check runs on every available project, before the IProject filter.
        return ProjectTools.getAvailProjects().stream()
                .filter(p -> p.getLookup().lookup(IProjectStateHandler.class).getState() == BaseProjectState.Ready)
                .filter(p -> p instanceof IProject)
                .map(p -> (IProject)p).collect(Collectors.toList());
    }

    @Override
    public Optional<IProject> forName(String name) {
        // Only ready projects are searched, and the name match is exact and case-sensitive. An
        // empty Optional means no match, and with duplicate names findAny may return any of them.
        return getAllReadyProjects().stream().filter(p -> ProjectUtils.getInformation(p).getName().equals(name)).findAny();
    }
    
}
