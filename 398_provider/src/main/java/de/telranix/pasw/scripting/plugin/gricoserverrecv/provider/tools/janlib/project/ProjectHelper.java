/*
 * Wraps a NetBeans project, chosen by display name from the ready projects of the
 * IProjectListProvider in the default Lookup. Static helpers block the caller, polling once a
 * second, until any project or the main project (its name read from preferences) is ready.
 * Instance accessors hand out the project's devices, path, name and per-name Storage objects. A
 * helper built without a name holds a null project, so only getValuesStorage and getProject make
 * sense on it.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.project;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.project.server.ServerNameUtil;
import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.ReceiverServer;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class ProjectHelper {

    Project m_Project = null;

    /**
     * Takes the first ready project whose display name equals name exactly (case-sensitive). If
     * nothing matches, m_Project stays null and only an info message is logged, so callers must
     * check getProject().
     */
    protected void setProject(String name) {
        IProjectListProvider provider = Lookup.getDefault().lookup(IProjectListProvider.class);
        List<IProject> allReadyProjects = provider.getAllReadyProjects();
        for (Project p : allReadyProjects) {
            if (ProjectUtils.getInformation(p).getDisplayName().equals(name)) {
                m_Project = p;
                break;
            }
        }
        if (m_Project == null) {
            Logger.getLogger(Storage.class.getName()).log(Level.INFO, "project {0} not found in list of {1} opened projects!", new Object[]{name, allReadyProjects.size()});
        }
    }

    /**
     * Blocks the caller, polling once a second, until any project is ready. An interrupt is
     * printed, ends the wait and stays set on the thread.
     */
    public static void waitForProjects() {
        while (Lookup.getDefault().lookup(IProjectListProvider.class).getAllReadyProjects().isEmpty()) {
            try {
                Logger.getLogger(ProjectHelper.class.getName()).log(Level.INFO, "waiting for ready projects");
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    protected static String getMainProject() {
        Logger.getLogger(ReceiverServer.class.getName()).log(Level.INFO, "fetching main project...");
        String mp = ServerNameUtil.getMainProjectFromPreferences().get();
        Logger.getLogger(ReceiverServer.class.getName()).log(Level.INFO, "main project is {0} ", mp);
        return mp;
    }

    /**
     * Blocks until the main project is among the ready projects, checking once a second. The name
     * is read once before the loop, so a preference change during the wait is not seen. On
     * interrupt it prints the trace, sets the flag again and returns even though the project may
     * not be loaded.
     */
    public static void waitForMainProject() {
        String main = getMainProject();

        while (!isLoaded(main)) {
            try {
                Logger.getLogger(ProjectHelper.class.getName()).log(Level.INFO, "waiting for main project");

                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Returns true only when a ready project's display name equals projname exactly. The empty
     * check is a shortcut, since the loop alone would also return false.
     */
    private static boolean isLoaded(String projname) {
        IProjectListProvider provider = Lookup.getDefault().lookup(IProjectListProvider.class);
        List<IProject> allReadyProjects = provider.getAllReadyProjects();
        if (allReadyProjects.isEmpty()) {
            return false;
        }
        for (Project p : allReadyProjects) {
            if (ProjectUtils.getInformation(p).getDisplayName().equals(projname)) {
                return true;
            }
        }
        return false;
    }

    protected ProjectHelper(String name) {
        setProject(name);
    }

    /**
     * Leaves m_Project null. With assertions enabled, the project accessors below fail on their
     * assert; with assertions disabled, they throw a NullPointerException instead.
     */
    protected ProjectHelper() {
    }

    /**
     * Does not use m_Project, so it also works on a helper built without a name.
     */
    public ValuesStorage getValuesStorage(DeviceInformation devInfo) {
        return new ValuesStorage(devInfo);
    }

    public List<DeviceInformation> getDevices() {
        assert m_Project != null : "Dummy helper cannot call this function";
        final IDBDeviceManager devMan = m_Project.getLookup().lookup(IDBDeviceManager.class);
        return devMan.getDevices();
    }

    public String getProjectPath() {
        assert m_Project != null : "Dummy helper cannot call this function";
        return m_Project.getProjectDirectory().getPath();
    }

    public String getProjectName() {
        assert m_Project != null : "Dummy helper cannot call this function";
        return ProjectUtils.getInformation(m_Project).getDisplayName();
    }

    /**
     * Each call creates a new Storage for the store name; nothing is cached here.
     */
    public Storage getStorage(String storename) {
        assert m_Project != null : "Dummy helper cannot call this function";
        return new Storage(m_Project, storename);
    }

    public Project getProject() {
        return m_Project;
    }
}
