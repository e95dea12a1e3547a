/*
 * Registers three standard MBeans, ProjectManager, ProcessManager and Scheduler, on the platform
 * MBean server when the module is restored. Each one is named under the domain
 * de.telranix.pasw.jmx with type=Common. Before each registration, unregister removes any bean
 * already bound to that name, so a repeated restore replaces the old instances instead of failing.
 * All three steps share one try block, so an exception in one step skips the later ones and is
 * only logged as a warning.
 */
package de.telranix.pasw.jmx.impl.common;

import de.telranix.pasw.jmx.core.api.IProcessManagerMBean;
import de.telranix.pasw.jmx.core.api.IProjectManagerMBean;
import de.telranix.pasw.jmx.core.api.ISchedulerMBean;
import de.telranix.pasw.jmx.impl.common.mbeans.ProcessManagerImpl;
import de.telranix.pasw.jmx.impl.common.mbeans.ProjectManagerImpl;
import de.telranix.pasw.jmx.impl.common.mbeans.SchedulerInfo;

import java.lang.management.ManagementFactory;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.openide.modules.ModuleInstall;

public class Installer extends ModuleInstall {

    @Override
    public void restored() {
        Logger.getLogger(Installer.class.getName()).log(Level.INFO, "JMX Info Service activated.");
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        try {
            // Project Manager Bean
            Hashtable<String, String> options = new Hashtable<>();
            options.put("type", "Common");
            options.put("name", "ProjectManager");
            // The Hashtable entries become the key properties, giving
            // de.telranix.pasw.jmx:name=ProjectManager,type=Common.
            ObjectName name = new ObjectName("de.telranix.pasw.jmx", options);
            unregister(mbs, name);
            ProjectManagerImpl inst = new ProjectManagerImpl();
            // Wrapping in StandardMBean with the interface class exposes only the methods of
            // IProjectManagerMBean, so the implementation class need not follow the standard MBean
            // naming pattern.
            StandardMBean mbean = new StandardMBean(inst, IProjectManagerMBean.class);
            mbs.registerMBean(mbean, name);

            // ProcessManager Bean
            Hashtable<String, String> options1 = new Hashtable<>();
            options1.put("type", "Common");
            options1.put("name", "ProcessManager");
            // The earlier ObjectName is already registered, so the variable can be reused for the
            // next bean.
            name = new ObjectName("de.telranix.pasw.jmx", options1);
            unregister(mbs, name);
            ProcessManagerImpl inst1 = new ProcessManagerImpl();
            StandardMBean mbean1 = new StandardMBean(inst1, IProcessManagerMBean.class);
            mbs.registerMBean(mbean1, name);

            // Scheduler Bean
            Hashtable<String, String> options2 = new Hashtable<>();
            options2.put("type", "Common");
            options2.put("name", "Scheduler");
            name = new ObjectName("de.telranix.pasw.jmx", options2);
            unregister(mbs, name);
            SchedulerInfo inst2 = new SchedulerInfo();
            StandardMBean mbean2 = new StandardMBean(inst2, ISchedulerMBean.class);
            mbs.registerMBean(mbean2, name);
        } catch (Exception ex) {
            Logger.getLogger(ProjectManagerImpl.class.getName()).log(Level.WARNING, "module initialization failed", ex);
        }
    }

    /**
     * Drops a bean already registered under this name so registerMBean does not throw; when none
     * exists the exception is ignored.
     */
    private static void unregister(MBeanServer mbs, ObjectName name) {
        try {
            mbs.unregisterMBean(name);
        } catch (Exception e) {
            // A missing bean raises InstanceNotFoundException, which is the normal case on first
            // start, so it is logged only at FINE.
            Logger.getLogger(Installer.class.getName()).log(Level.FINE, "can fail, we dont care", e);
        }
    }
}
