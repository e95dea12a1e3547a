/*
 * Declares one operation that copies a NetBeans project into another project.
 */
package de.telranix.pasw.topology.project.api.provider;

import org.netbeans.api.project.Project;

public interface IProjectCopyProvider {

    public void copy(Project src, Project targetProject);
}
