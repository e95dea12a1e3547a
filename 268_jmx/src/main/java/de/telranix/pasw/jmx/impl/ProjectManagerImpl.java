/*
 * Registers two management beans for each project returned by the project list provider: a
 * ProjectImpl under the project name as type and Common as name, and a ProjectLookup under the
 * same type with the name Lookup. Any bean already registered under either name is unregistered
 * first, so calling updateProjectBeans again replaces the beans instead of failing on duplicates.
 * A failure for one project is printed, and the loop moves on to the next.
 */
package de.telranix.pasw.jmx.impl;

import de.telranix.pasw.jmx.IProjectLookupMBean;
import de.telranix.pasw.jmx.IProjectMBean;
import de.telranix.pasw.jmx.IProjectManagerMBean;
import de.telranix.pasw.jmx.core.spi.IProjectListProvider;

import java.lang.management.ManagementFactory;
import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class ProjectManagerImpl implements IProjectManagerMBean
{
  @Override
  public void updateProjectBeans()
  {
    MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
    IProjectListProvider plp = Lookup.getDefault().lookup(IProjectListProvider.class);

    Project[] openProjects = plp.getProjectList();

    for (Project project : openProjects)
    {
      try
      {
        // The project name becomes the type key, e.g. a project named Foo yields keys type=Foo and
        // name=Common. A name with characters not allowed in an ObjectName value, such as a comma,
        // makes the constructor throw, and the catch below skips that project.
        String projName = project.getLookup().lookup(ProjectInformation.class).getName();
        Hashtable<String, String> rhTable = new Hashtable<String, String>();
        rhTable.put("type", projName);
        rhTable.put("name", "Common");
        ObjectName name = new ObjectName("de.telranix.pasw.jmx", rhTable);
        try
        {
          mbs.unregisterMBean(name);
        }
        catch (Exception ex)
        {
          // Ignoriert. Wenn der Eintrag nicht existiert, gibt es keinen mehr
          // zuentfernen
        }
        {
          ProjectImpl projectImpl = new ProjectImpl(project);
          StandardMBean rh = new StandardMBean(projectImpl, IProjectMBean.class);
          mbs.registerMBean(rh, name);
        }

        rhTable = new Hashtable<String, String>();
        rhTable.put("type", projName);
        rhTable.put("name", "Lookup");
        name = new ObjectName("de.telranix.pasw.jmx", rhTable);
        try
        {
          mbs.unregisterMBean(name);
        }
        catch (Exception ex)
        {
          // Ignoriert. Wenn der Eintrag nicht existiert, gibt es keinen mehr
          // zuentfernen
        }

        ProjectLookup lookup = new ProjectLookup(project);
        StandardMBean rh2 = new StandardMBean(lookup, IProjectLookupMBean.class);
        mbs.registerMBean(rh2, name);
      }
      catch (Exception ex)
      {
        Exceptions.printStackTrace(ex);
      }
    }
  }
}
