/*
 * Keeps the IProjectDeviceManager passed to setProjectDeviceManager and hands it back from
 * getProjectDeviceManager.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor.base;

import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectDeviceManagerRequestor;

public class ProjectDeviceManagerRequestor implements IProjectDeviceManagerRequestor {

    /**
     * Despite its name this field holds the project device manager, not an IDataManager; it stays
     * null until the setter runs.
     */
    private IProjectDeviceManager m_DataManager;
    
    public IProjectDeviceManager getProjectDeviceManager() {
        return m_DataManager;
    }

    @Override
    public void setProjectDeviceManager(final IProjectDeviceManager manager) {
        m_DataManager = manager;
    }
    
}
