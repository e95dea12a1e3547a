package de.telranix.pasw.jmx;

import de.telranix.pasw.jmx.impl.ProcessManagerImpl;
import de.telranix.pasw.jmx.impl.ProjectManagerImpl;
import de.telranix.pasw.jmx.core.api.ISchedulerMBean;
import de.telranix.pasw.jmx.impl.common.mbeans.SchedulerInfo;

import java.lang.management.ManagementFactory;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.openide.modules.ModuleInstall;
import org.openide.util.Exceptions;

/** Installiert das MBeanModul. **/
public class Installer extends ModuleInstall
{
  /** Startet den MBean-Server und meldet die MBeans an. */
  @Override
  public void restored()
  {
    Logger.getLogger(Installer.class.getName()).log(Level.INFO, "JMX Info Service activated.");

    MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();

    try
    {
      Hashtable<String, String> controlTable = new Hashtable<String, String>();
      controlTable.put("type", "Common");
      controlTable.put("name", "ProjectManager");
      // The name is built from the domain plus the type and name keys, e.g. de.telranix.pasw.jmx
      // with type=Common and name=ProjectManager.
      ObjectName name = new ObjectName("de.telranix.pasw.jmx", controlTable);
      unregister(mbs, name);
      ProjectManagerImpl projectManager = new ProjectManagerImpl();
      StandardMBean projectManagerBean = new StandardMBean(projectManager, IProjectManagerMBean.class);
      mbs.registerMBean(projectManagerBean, name);

      controlTable = new Hashtable<String, String>();
      controlTable.put("type", "Common");
      controlTable.put("name", "ProcessManager");
      name = new ObjectName("de.telranix.pasw.jmx", controlTable);
      unregister(mbs, name);
      ProcessManagerImpl processManager = new ProcessManagerImpl();
      StandardMBean processManagerBean = new StandardMBean(processManager, IProcessManagerMBean.class);
      mbs.registerMBean(processManagerBean, name);

      controlTable = new Hashtable<String, String>();
      controlTable.put("type", "Common");
      controlTable.put("name", "Scheduler");
      name = new ObjectName("de.telranix.pasw.jmx", controlTable);
      // Each name is cleared before registering, so an earlier registration under it does not
      // block the new bean.
      unregister(mbs, name);
      SchedulerInfo scheduler = new SchedulerInfo();
      StandardMBean rh = new StandardMBean(scheduler, ISchedulerMBean.class);
      mbs.registerMBean(rh, name);
    }
    catch (Exception ex)
    {
      // A failure is only reported, and the module still loads without the remaining beans.
      Exceptions.printStackTrace(ex);
    }
  }

  private static void unregister(MBeanServer mbs, ObjectName name)
  {
    try
    {
      mbs.unregisterMBean(name);
    }
    catch (Exception ex)
    {
      // Ignoriert. Wenn der Eintrag nicht existiert, gibt es keinen mehr
      // zuentfernen
    }
  }
}
