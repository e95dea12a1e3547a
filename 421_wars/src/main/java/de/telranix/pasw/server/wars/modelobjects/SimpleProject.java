/*
 * Wraps one opened project, found by name through the current ServerSession's project manager, and
 * offers its name, path, lookup, database state and device counts for display. Both device counts
 * come from getDevices, which gives a list of devices not deleted only when the project's state
 * handler reports Ready and a device manager exists. Otherwise it gives null, and the count
 * getters pass that null on. getList builds one instance for each opened project.
 */
package de.telranix.pasw.server.wars.modelobjects;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.server.IDatabaseStateInfo;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.project.server.database.DatabaseManager;
import de.telranix.pasw.server.wars.ServerSession;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Lookup;

/**
 * Eine einfache Projektinformation mit den relevantesten Daten eines geöffneten Projekts
 */
public class SimpleProject {

    private final String m_Name;
    private final IProject m_Project;

    /**
     * The project is resolved by name from the current ServerSession's project manager.
     */
    public SimpleProject(String name) {
        m_Name = name;
        // Resolved once here; every getter except getName and getPath goes through this stored
        // reference.
        m_Project = ServerSession.get().getProjectManager().forName(name);
    }

    /**
     * One entry for each project opened on the server.
     */
    public static List<SimpleProject> getList() {
        ProjectManager prjManager = ServerSession.get().getProjectManager();
        List<SimpleProject> ret = new ArrayList<>();
        for (IProject project : prjManager.getOpenedProjects()) {
            // The name comes from the ProjectInformation in the project's lookup, and the
            // constructor then finds the project again by that name.
            ret.add(new SimpleProject(project.getLookup().lookup(ProjectInformation.class).getName()));
        }
        return ret;
    }

    public String getName() {
        return m_Name;
    }

    public String getPath() {
        // Asked of the manager on each call rather than kept in a field.
        return ServerSession.get().getProjectManager().getPath(m_Name);
    }

    public Lookup getLookup() {
        return m_Project.getLookup();
    }

    /**
     * Null while the project has no database state (no DatabaseManager).
     */
    public IDatabaseStateInfo getDataBaseStateInfo() {
        DatabaseManager dbMng = m_Project.getLookup().lookup(DatabaseManager.class);
        return dbMng == null ? null : dbMng.getLookup().lookup(IDatabaseStateInfo.class);
    }

    /**
     * Number of devices not deleted, null until the project is Ready.
     */
    public Integer getDeviceCount() {
        List<DeviceInformation> devices = getDevices();
        return devices == null ? null : devices.size();
    }

    /**
     * Number of devices not deleted that another server owns, null until the project is Ready.
     */
    public Integer getDeviceCountNotOwned() {
        List<DeviceInformation> devices = getDevices();
        ServerData serverData = m_Project.getLookup().lookup(ServerData.class);
        if (devices == null || serverData == null) {
            return null;
        }
        int count = 0;
        for (DeviceInformation devInfo : devices) {
            // A device counts as not owned when its server id differs from the project's server
            // id, e.g. a device of server 2 in a project of server 5.
            if (devInfo.getServerID() != serverData.getServerId()) {
                count++;
            }
        }
        return count;
    }

    private List<DeviceInformation> getDevices() {
        IProjectStateHandler stateHandler = m_Project.getLookup().lookup(IProjectStateHandler.class);
        IProjectDeviceManager devManager = m_Project.getLookup().lookup(IProjectDeviceManager.class);
        // Null rather than an empty list keeps "not Ready yet" (null) apart from "Ready with no
        // devices" (0) in both counts.
        if (stateHandler == null || stateHandler.getState() != BaseProjectState.Ready || devManager == null) {
            return null;
        }
        List<DeviceInformation> ret = new ArrayList<>();
        // Skipping deleted devices here keeps them out of both counts.
        for (DeviceInformation devInfo : devManager.getDevices()) {
            if (!devInfo.isDeleted()) {
                ret.add(devInfo);
            }
        }
        return ret;
    }

    @Override
    public String toString() {
        // Gives the name in braces, e.g. {Demo}.
        return "{" + m_Name + "}";
    }
}
