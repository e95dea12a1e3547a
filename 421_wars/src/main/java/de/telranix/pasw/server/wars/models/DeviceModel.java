/*
 * A Wicket detachable model that stores only a project name and a device id, and rebuilds the
 * DeviceInformation whenever it is read while detached. Reloading goes through getProject, which
 * finds the open project by name via the default Lookup's IProjectManager; load then asks that
 * project's IProjectDeviceManager for the device id. The first constructor takes the name from the
 * device's own project and requires that project to exist.
 */
package de.telranix.pasw.server.wars.models;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.server.IProjectManager;

import org.apache.wicket.model.LoadableDetachableModel;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Lookup;

public class DeviceModel extends LoadableDetachableModel<DeviceInformation> {

    /**
     * Only these two fields are kept across detaches, so the model stays small between requests
     * and needs the project to be open again on reload.
     */
    private final String m_Project;
    private final int m_DeviceId;

    public DeviceModel(DeviceInformation devInfo) {
        final IProject posProject = devInfo.getDevice().getLookup().lookup(IProject.class);
        if (posProject == null) {
            throw new IllegalStateException("Device has to have a project.");
        }
        m_Project = posProject.getLookup().lookup(ProjectInformation.class).getName();
        m_DeviceId = devInfo.getDeviceId();
    }

    public DeviceModel(String proj, int deviceId) {
        m_Project = proj;
        m_DeviceId = deviceId;
    }

    @Override
    public String toString() {
        return super.toString() + String.format("%s:%d", m_Project, m_DeviceId);
    }

    @Override
    protected DeviceInformation load() {
        // Throws IllegalStateException if the project is no longer open; a missing
        // IProjectDeviceManager is not checked.
        final IProject foundPrj = getProject();
        final IProjectDeviceManager devManager = foundPrj.getLookup().lookup(IProjectDeviceManager.class);
        return devManager.getDevice(m_DeviceId);
    }

    public IProject getProject() throws IllegalStateException {
        final IProjectManager prjManager = Lookup.getDefault().lookup(IProjectManager.class);
        final IProject foundPrj = prjManager.forName(m_Project);
        if (foundPrj == null) {
            throw new IllegalStateException("Project " + m_Project + " is not opened needed for device#:" + m_DeviceId);
        }
        return foundPrj;
    }
}
