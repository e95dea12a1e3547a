/*
 * Declares one setter to receive an IProjectDeviceManager; this interface does not extend
 * IDataRequestor.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.project.api.devices.IProjectDeviceManager;

public interface IProjectDeviceManagerRequestor {
    
    public void setProjectDeviceManager(final IProjectDeviceManager manager);
    
}
