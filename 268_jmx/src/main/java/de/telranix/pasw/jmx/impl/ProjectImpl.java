/*
 * Exposes one project for management: its name, a sorted listing of the reload handlers in its
 * lookup, and a way to call all those handlers in position order.
 */
package de.telranix.pasw.jmx.impl;

import de.telranix.pasw.jmx.IProjectMBean;
import de.telranix.pasw.project.api.reload.IReloadHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;

public class ProjectImpl implements IProjectMBean
{
  private final Project m_Project;

  public ProjectImpl(Project proj)
  {
    m_Project = proj;
  }

  @Override
  public String getProjectName()
  {
    return m_Project.getLookup().lookup(ProjectInformation.class).getName();
  }

  @Override
  public String[] getReloadHandler()
  {
    List<String> list = new ArrayList<String>();
    Collection<? extends IReloadHandler> lookupAll = m_Project.getLookup().lookupAll(IReloadHandler.class);
    for (IReloadHandler iReloadHandler : lookupAll)
    {
      // The position is zero-padded to ten digits so that sorting the strings follows numeric
      // order, e.g. 7 becomes 0000000007 and sorts before 0000000012.
      list.add(String.format("%010d", iReloadHandler.getPosition()) + ":" + iReloadHandler.getClass().getName() + " Period:" + iReloadHandler.getPeriod());
    }
    Collections.sort(list);
    return list.toArray(new String[list.size()]);
  }

  @Override
  public void forceReload()
  {
    Collection<? extends IReloadHandler> lookupAll = m_Project.getLookup().lookupAll(IReloadHandler.class);

    List<IReloadHandler> sortedList = new ArrayList<IReloadHandler>(lookupAll);

    // The handlers are copied into a list and sorted ascending by position, so lower positions
    // reload first; equal positions keep the lookup's order because Collections.sort is stable.
    Collections.sort(sortedList, new Comparator<IReloadHandler>()
    {
      @Override
      public int compare(IReloadHandler o1, IReloadHandler o2)
      {
        return Integer.compare(o1.getPosition(), o2.getPosition());
      }

    });

    for (IReloadHandler iReloadHandler : sortedList)
    {
      iReloadHandler.reload();
    }
  }
}
