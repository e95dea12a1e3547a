/*
 * Swing action that hands each device of a project to that project's device sync service. The
 * project is stored as the action value "ProjectKey", and the action listens to its own property
 * changes so it is enabled only while that value is non-null.
 */
package de.telranix.pasw.project.ui.overview.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.ui.IProjectAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;

import org.netbeans.api.project.Project;

@SuppressWarnings("serial")
public class SynchronizeDevicesAction extends AbstractAction implements IProjectAction, PropertyChangeListener {
    public SynchronizeDevicesAction() {
        // Registered before setEnabled, so the "enabled" change fired next reaches propertyChange
        // but is ignored there.
        addPropertyChangeListener(this);
        setEnabled(false);
        putValue(NAME, "Sync Devices");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // No project set means the action does nothing.
        Project project = (Project)getValue("ProjectKey");
        if(project != null) {
            IProjectDeviceManager devManager = project.getLookup().lookup(IProjectDeviceManager.class);
            List<DeviceInformation> devs = devManager.getDevices();
            for(DeviceInformation devInfo: devs) {
                // The sync service is looked up again for every device.
                IDeviceSyncService syncService = project.getLookup().lookup(IDeviceSyncService.class);
                syncService.addDevice(devInfo);
            }
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if("ProjectKey".equals(evt.getPropertyName())) {
            setEnabled(getValue("ProjectKey") != null);
        }
    }
}
