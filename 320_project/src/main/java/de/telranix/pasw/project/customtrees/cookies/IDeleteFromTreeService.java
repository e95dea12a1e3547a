/*
 * Contract for removing a data object from a project tree, given the project and a child folder.
 */
package de.telranix.pasw.project.customtrees.cookies;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public interface IDeleteFromTreeService
{
  void deleteFromTree(Project project, DataObject dobj, FileObject childFolder);
}
