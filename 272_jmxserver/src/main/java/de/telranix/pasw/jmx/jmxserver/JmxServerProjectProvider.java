/*
 * Supplies the JMX layer, via the NetBeans service lookup, with the currently opened server
 * projects, superseding the NetBeans-wide provider; the list is read from the ProjectManager in
 * the default Lookup.
 */
package de.telranix.pasw.jmx.jmxserver;

import de.telranix.pasw.jmx.core.spi.IProjectListProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.ProjectManager;

import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Return the opened ServerProjects projects
 * @see IProjectListProvider
 *
 */
@ServiceProvider(service = IProjectListProvider.class, supersedes = "de.telranix.pasw.jmx.netbeans.common.JmxNetBeansProjectProvider")
public class JmxServerProjectProvider implements IProjectListProvider
{
  @Override
  public Project[] getProjectList()
  {
    ProjectManager projectManager = Lookup.getDefault().lookup(ProjectManager.class);
    List<IProject> l = projectManager.getOpenedProjects();
    // The list is copied into a Project array of the same size, so each opened IProject must also
    // be a Project for the array store to succeed.
    return l.toArray(new Project[l.size()]);
  }
}
