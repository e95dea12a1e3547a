/*
 * Binds to one open project, matched by display name, and gives access to its devices, directory,
 * name and named configuration stores. setProject chooses the project and, when a change source
 * has been set, fires it; the device and store methods then read through the project's lookup. A
 * helper made by the no-argument constructor has no project, so the methods that assert on it
 * fail; with assertions disabled, the first use of the null project throws NullPointerException
 * instead. createDevice returns before the device is added, since the addition runs on its own
 * thread.
 */
package de.telranix.tools.janlib.project;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.services.polling.PollingTimeContainerBaseImpl;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceManager;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.marker.IFictionalDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.base.devices.DeviceCountCheck;
import de.telranix.pasw.project.devices.devicecreator.DeviceCreatorMap;
import de.telranix.tools.janlib.events.ProjectChangedSource;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

public class ProjectHelper {
    /**
     * Null until setProject finds a match; getProject returns it as is.
     */
    Project m_Project = null;
    
    ProjectChangedSource event = null;
    
    protected void setEvent(ProjectChangedSource evt) {
        event = evt;
    }

    /**
     * Compares name with each open project's display name and stops at the first match. On no
     * match m_Project keeps its earlier value, so the log entry appears only when no project was
     * ever found.
     */
    protected void setProject(String name) {
        Project[] openedProjects = OpenProjects.getDefault().getOpenProjects();
        for (Project p : openedProjects) {
            if(!ProjectUtils.getInformation(p).getDisplayName().equals(name))
                continue;
            m_Project = p;
            if(event != null) {
                event.fireEvent();
            }
            break;
        }
        if(m_Project == null) {
            Logger.getLogger(Storage.class.getName()).log(Level.INFO, "no project found!");
        }
    }
    
    protected ProjectHelper(String name) {
        setProject(name);
    }
    
    //This is a dummy
    protected ProjectHelper() {}
    
    /**
     * The ValuesStorage class can be used to store Values to a DeviceInformation object.
     * Use this if you want to store any non-cyclic Quantities for this device
     * @param devInfo instance of the device you want to store values for. You can obtain this using getDevices()
     * @return returns a ValuesStorage object, which knows how to store values to a device
     */
    public ValuesStorage getValuesStorage(DeviceInformation devInfo) {
            // Needs no project, so the dummy helper can call it as well.
            return new ValuesStorage(devInfo);
    }  
    
    
    public void createDevice(final String name, String desc, String devtype, IConnectionType connectionType, final String timeplan) {
        assert m_Project != null : "Dummy helper cannot call this function";
        
        // The creator picked by devtype builds the device from a fixed lookup that holds a new
        // fictional-device marker and a polling time container.
        IDeviceCreator devCreator = DeviceCreatorMap.getInstance().getDeviceCreatorByInternalType(devtype);
        IDevice device       = devCreator.createDevice(Lookups.fixed(IFictionalDevice.createNew(), new PollingTimeContainerBaseImpl()));
        device.setConnectionType(connectionType);

        final IDeviceManager.AddDeviceHelper adh = new IDeviceManager.AddDeviceHelper(devtype, device, name, desc, timeplan);

        // The device manager is looked up on the calling thread, before the worker starts.
        final IDBDeviceManager devMan = (IDBDeviceManager)m_Project.getLookup().lookup(IDBDeviceManager.class);
        //Add the device in a background thread so the caller is not blocked
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    devMan.addDevice(adh);
                } catch (StorageException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (NotLicensedException ex) { //We cannot handle more than 5 devices without a license
                    // The bundle message takes the device count limit 5 as its argument.
                    JOptionPane.showMessageDialog(null, NbBundle.getMessage(DeviceCountCheck.class, "BaseDatabaseDeviceManagerLicensedNrDevices", 5));
                }
            }
        }).start();            
    }
    
    public List<DeviceInformation> getDevices() {
        assert m_Project != null : "Dummy helper cannot call this function";
        IDBDeviceManager devMan = (IDBDeviceManager)m_Project.getLookup().lookup(IDBDeviceManager.class);
        // Returns the list the device manager gives, without wrapping it.
        List<DeviceInformation> devices = devMan.getDevices();
        return devices;
    }
    
    public String getProjectPath()
    {
        assert m_Project != null : "Dummy helper cannot call this function";
        // Path of the project directory, as reported by its FileObject.
        return m_Project.getProjectDirectory().getPath();
    }
    
    public String getProjectName()
    {
        assert m_Project != null : "Dummy helper cannot call this function";
        return ProjectUtils.getInformation(m_Project).getDisplayName();
    }
    
    public Storage getStorage(String storename)
    {
        assert m_Project != null : "Dummy helper cannot call this function";
        // Each call builds a new Storage bound to the configuration named storename.
        return new Storage(m_Project, storename);
    }

    public Project getProject() {
        return m_Project;
    }
}
