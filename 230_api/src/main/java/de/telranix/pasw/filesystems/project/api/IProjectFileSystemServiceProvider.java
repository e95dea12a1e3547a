/*
 * Contract that registers a directory FileObject together with a NetBeans Project, and later
 * returns a Project for a directory.
 */
package de.telranix.pasw.filesystems.project.api;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;

public interface IProjectFileSystemServiceProvider {
    public void register(FileObject dir, Project project);
    
    public Project getProjectFor(FileObject dir);
}
