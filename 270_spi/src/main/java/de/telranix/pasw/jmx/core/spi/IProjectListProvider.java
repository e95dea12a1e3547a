/*
 * Service contract through which an implementation hands callers an array of NetBeans projects.
 */
package de.telranix.pasw.jmx.core.spi;

import org.netbeans.api.project.Project;

public interface IProjectListProvider {
    public Project[] getProjectList();
}
