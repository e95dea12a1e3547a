package de.telranix.pasw.securityproject;

import java.lang.ref.WeakReference;

import org.netbeans.api.project.Project;

/**
 * Weak reference to the project a security log entry (e.g. a refused permission) belongs to.
 * Put into the lookup of the security exception, so that the project name can be shown as long
 * as the project is still alive.
 */
public class WeakProject extends WeakReference<Project> {

    public WeakProject(Project project) {
        super(project);
    }
}
