/*
 * Finds the projects open in the IDE and narrows them to those whose project security grants the
 * device-upgrade UPDATE permission. The two steps are public on their own, so a caller can tell
 * "no projects" apart from "no permission". getProjectsWithUpgradePermission chains both steps in
 * one call.
 */
package de.telranix.pasw.project.ui.deviceupdate.projects;

import de.telranix.pasw.devicesecurity.DeviceUpgradePermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;

public final class ProjectTools {

    private ProjectTools() {

    }

    public static List<Project> getAvailProjects() {
        final OpenProjects openProjects = OpenProjects.getDefault();
        // Copies the open-project array into a new mutable list. No open projects gives an empty
        // list.
        final Project[] resultTemp = openProjects.getOpenProjects();
        final List<Project> result = new ArrayList<>(resultTemp.length);
        for (Project project : resultTemp) {
            result.add(project);
        }
        return result;
    }

    public static List<Project> getProjectsWithUpgradePermission() {
        return checkProjectsForUpgradePermission(getAvailProjects());
    }

    public static List<Project> checkProjectsForUpgradePermission(final List<Project> projects) {
        return projects.stream()
                .filter(project -> checkProject(project))
                .collect(Collectors.toList());
    }

    /**
     * A project passes only when checkPermission returns normally. An AuthorizationException marks
     * it as lacking the permission and is logged at FINEST. Other exceptions are not caught here.
     */
    private static boolean checkProject(final Project project) {
        boolean result = false;
        try {
            ProjectSecurity.of(project).checkPermission(DeviceUpgradePermission.UPDATE);
            result = true;
        } catch (AuthorizationException ex) {
            Logger.getLogger(ProjectTools.class.getName()).log(Level.FINEST, String.format("Project without permission for device upgrade [%s]", ProjectUtils.getInformation(project).getDisplayName()));
        }

        return result;
    }

}
