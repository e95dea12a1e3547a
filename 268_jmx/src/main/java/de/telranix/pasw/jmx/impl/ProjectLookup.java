/*
 * Lets a management client search one project's lookup by class name: findClass stores the matches
 * as strings in a field, and getResults returns the last stored array, which is null until
 * findClass has run.
 */
package de.telranix.pasw.jmx.impl;

import de.telranix.pasw.jmx.IProjectLookupMBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class ProjectLookup implements IProjectLookupMBean
{

  private String[] m_Result = null;
  private final Project m_Proj;

  public ProjectLookup(Project proj)
  {
    m_Proj = proj;
  }

  @Override
  public void findClass(String clazz)
  {
    try
    {
      // The name is resolved through the ClassLoader registered in the default lookup, not through
      // this class's own loader.
      ClassLoader cl = Lookup.getDefault().lookup(ClassLoader.class);
      Class<?> loadClass = cl.loadClass(clazz);
      Collection<?> lookupAll = m_Proj.getLookup().lookupAll(loadClass);
      List<String> list = new ArrayList<String>(lookupAll.size());
      for (Object object : lookupAll)
      {
        String toString = "";
        try
        {
          toString = String.valueOf(object);
        }
        catch (Exception ex2)
        {
          toString = "**Exception:" + ex2;
        }
        list.add(object.getClass().getName() + " " + toString);
      }
      m_Result = list.toArray(new String[list.size()]);
    }
    catch (ClassNotFoundException ex1)
    {
      // A class that cannot be loaded yields a three-element array: a marker, the message and the
      // cause.
      m_Result = new String[]{"Exception", ex1.getMessage(), String.valueOf(ex1.getCause())};
    }
  }

  @Override
  public String[] getResults()
  {
    return m_Result;
  }
}
