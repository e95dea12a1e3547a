/*
 * Restores the JMX installer, then uses only the platform MBean server. A wrong activation
 * argument must leave the process manager inactive, and its shutdown must be refused. Next, a
 * ProjectManager subclass reporting one opened project is put into a temporary default lookup with
 * the project provider while updateProjectBeans runs. The resulting project bean's name, reload
 * handler listing and forceReload are then checked.
 */
package de.telranix.pasw.jmx.jmxserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import de.telranix.pasw.jmx.impl.common.Installer;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.project.server.ProjectManager;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.JMException;
import javax.management.JMRuntimeException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The service's JMX beans, read through the platform MBean server: the process manager refuses its
 * privileged calls until activated, and the project manager publishes one bean for each project the
 * server has open (listed by the server's project list provider), whose forceReload runs the
 * project's reload handlers.
 */
public class JmxProjectBeansTest {

    @Test
    public void serverProjectsGetBeansThatReloadThem() throws Exception {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        // Runs before any bean is addressed, because every invocation below needs the beans
        // registered.
        new Installer().restored();

        ObjectName process = new ObjectName("de.telranix.pasw.jmx:type=Common,name=ProcessManager");
        mbs.invoke(process, "activate", new Object[]{"wrong"}, new String[]{String.class.getName()});
        assertEquals(Boolean.FALSE, mbs.getAttribute(process, "Activated"));
        try {
            mbs.invoke(process, "shutdown", new Object[0], new String[0]);
            // fail throws AssertionError, which the catch does not take, so a shutdown that
            // succeeds still fails the test.
            fail("shutdown without activation");
        } catch (JMException | JMRuntimeException expected) {
            // refused
        }

        AtomicInteger reloads = new AtomicInteger();
        IReloadHandler handler = new IReloadHandler() {
            @Override
            public int getPeriod() {
                // The period (5) and position (7) reappear in the ReloadHandler attribute. The
                // position is padded to ten digits ("0000000007"), followed by the class name and
                // " Period:5".
                return 5;
            }

            @Override
            public int getPosition() {
                return 7;
            }

            @Override
            public void reload() {
                reloads.incrementAndGet();
            }
        };
        IProject project = project("Plant", handler);
        System.setProperty("telranix.server.project.autoload", "false");
        ProjectManager server = new ProjectManager() {
            @Override
            public List<IProject> getOpenedProjects() {
                return Collections.singletonList(project);
            }
        };

        ObjectName manager = new ObjectName("de.telranix.pasw.jmx:type=Common,name=ProjectManager");
        // executeWith makes this lookup the default only while the runnable runs. Runnable cannot
        // throw checked exceptions, so a JMException is rethrown as an AssertionError.
        Lookups.executeWith(Lookups.fixed(new JmxServerProjectProvider(), server), () -> {
            try {
                mbs.invoke(manager, "updateProjectBeans", new Object[0], new String[0]);
            } catch (JMException ex) {
                throw new AssertionError(ex);
            }
        });

        // The bean's type key is the project name that ProjectInformation reports.
        ObjectName bean = new ObjectName("de.telranix.pasw.jmx:type=Plant,name=Common");
        assertEquals("Plant", mbs.getAttribute(bean, "ProjectName"));
        assertArrayEquals(new String[]{"0000000007:" + handler.getClass().getName() + " Period:5"},
                (String[]) mbs.getAttribute(bean, "ReloadHandler"));
        // Only opened projects get beans, so a name that was never opened has none.
        assertFalse(mbs.isRegistered(new ObjectName("de.telranix.pasw.jmx:type=Other,name=Common")));
        mbs.invoke(bean, "forceReload", new Object[0], new String[0]);
        // One forceReload runs the single handler once.
        assertEquals(1, reloads.get());
    }

    private static IProject project(String name, IReloadHandler handler) {
        // Every method of this proxy, including getName, answers with the name.
        ProjectInformation info = (ProjectInformation) Proxy.newProxyInstance(ProjectInformation.class.getClassLoader(),
                new Class<?>[]{ProjectInformation.class}, (proxy, method, args) -> name);
        Lookup lookup = Lookups.fixed(info, handler);
        // Every method of the project proxy answers with the same lookup, which holds the project
        // information and the reload handler.
        return (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class<?>[]{IProject.class},
                (proxy, method, args) -> lookup);
    }
}
