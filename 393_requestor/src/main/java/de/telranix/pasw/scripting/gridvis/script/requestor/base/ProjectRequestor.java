/*
 * Stores the NetBeans Project given to setProject and returns it from getProject, which yields
 * null until a project has been set.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor.base;

import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;

import org.netbeans.api.project.Project;

public class ProjectRequestor implements IProjectRequestor {

    private Project m_Project;

    @Override
    public void setProject(final Project project) {
        m_Project = project;
    }

    public Project getProject() {
        return m_Project;
    }
    
}
