/*
 * For every project returned by the IProjectListProvider in the default Lookup, registers two
 * MBeans that take the project name as their type: a ProjectImpl under name=Common and a
 * ProjectLookup under name=Lookup. Each call first unregisters any bean already at those names, so
 * calling it again rebuilds the beans for the current projects. Beans of projects no longer listed
 * stay registered. A failure for one project is logged, and the loop goes on with the next
 * project.
 */
package de.telranix.pasw.jmx.impl.common.mbeans;

import de.telranix.pasw.jmx.core.api.IProjectLookupMBean;
import de.telranix.pasw.jmx.core.api.IProjectMBean;
import de.telranix.pasw.jmx.core.api.IProjectManagerMBean;
import de.telranix.pasw.jmx.core.spi.IProjectListProvider;

import java.lang.management.ManagementFactory;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Lookup;

/**
 * Implementation of the ProjectManager bean
 */
public class ProjectManagerImpl implements IProjectManagerMBean {

    @Override
    public void updateProjectBeans() {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        // Installer does not call this method, so project beans appear only after it is invoked,
        // for example through the ProjectManager bean.
        Project[] openProjects = Lookup.getDefault().lookup(IProjectListProvider.class).getProjectList();
        for (Project project : openProjects) {
            try {
                String projName = project.getLookup().lookup(ProjectInformation.class).getName();
                // private project tree
                Hashtable<String, String> options = new Hashtable<>();
                // The project name becomes the type key, e.g. project Demo gives
                // de.telranix.pasw.jmx:name=Common,type=Demo. A name with characters not allowed in
                // an unquoted ObjectName value, such as a comma or colon, throws and skips this
                // project.
                options.put("type", projName);
                options.put("name", "Common");
                ObjectName name = new ObjectName("de.telranix.pasw.jmx", options);
                // Removing first lets a repeated call replace the bean; when no bean exists, the
                // exception is only logged at FINE.
                try { mbs.unregisterMBean(name); } catch (Exception e) { Logger.getLogger(ProjectManagerImpl.class.getName()).log(Level.FINE, "can fail, we dont care", e); }
                ProjectImpl inst = new ProjectImpl(project);
                StandardMBean mbean = new StandardMBean(inst, IProjectMBean.class);
                // If this registration throws, the Lookup bean for the same project is not
                // registered either.
                mbs.registerMBean(mbean, name);

                // Lookup
                Hashtable<String, String> options1 = new Hashtable<>();
                options1.put("type", projName);
                options1.put("name", "Lookup");
                name = new ObjectName("de.telranix.pasw.jmx", options1);
                try { mbs.unregisterMBean(name); } catch (Exception e) { Logger.getLogger(ProjectManagerImpl.class.getName()).log(Level.FINE, "can fail, we dont care", e); }
                ProjectLookup inst1 = new ProjectLookup(project);
                StandardMBean mbean1 = new StandardMBean(inst1, IProjectLookupMBean.class);
                mbs.registerMBean(mbean1, name);
            } catch (Exception ex) {
                Logger.getLogger(ProjectManagerImpl.class.getName()).log(Level.WARNING, "Update of project bean failed", ex);
            }
        }
    }
}
