/*
 * Wraps one opened project chosen by display name and hands out what belongs to it: its device
 * list, directory path, name, key-value Storage objects and a ValuesStorage per device. Instances
 * come from ProjectHelperFactory, which caches them by name.
 */
package de.telranix.tools.janlib.project;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.IProjectManager;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

public class ProjectHelper {

    IProject m_Project = null;

    protected ProjectHelper(String name) {
        IProjectManager manager = Lookup.getDefault().lookup(IProjectManager.class);
        List<IProject> openedProjects = null;
        openedProjects = manager.getOpenedProjects();
        // The first opened project whose display name equals name is kept; if none matches,
        // m_Project stays null and getDevices, getProjectPath, getProjectName and getStorage
        // cannot be used.
        for (IProject p : openedProjects) {
            if (ProjectUtils.getInformation(p).getDisplayName().equals(name)) {
                m_Project = p;
                break;
            }
        }
        if (m_Project == null) {
            Logger.getLogger(Storage.class.getName()).log(Level.INFO, "no project found!");
        }
    }

    public ValuesStorage getValuesStorage(DeviceInformation devInfo) {
        return new ValuesStorage(devInfo);
    }

    public List<DeviceInformation> getDevices() {
        // Devices come from the IDBDeviceManager in this project's own lookup, not from the global
        // default lookup.
        IDBDeviceManager devMan = m_Project.getLookup().lookup(IDBDeviceManager.class);
        List<DeviceInformation> devices = devMan.getDevices();
        return devices;
    }

    public String getProjectPath() {
        return m_Project.getProjectDirectory().getPath();
    }

    public String getProjectName() {
        return ProjectUtils.getInformation(m_Project).getDisplayName();
    }

    public Storage getStorage(String storename) {
        return new Storage(m_Project, storename);
    }

    public IProject getProject() {
        return m_Project;
    }
}
