/*
 * Declares a requestor, extending IDataRequestor, that is handed a list of DeviceInformation
 * entries through its single setter.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

import java.util.List;

public interface IDevicesRequestor extends IDataRequestor {
    
    public void setDevices(final List<DeviceInformation> devices);
    
}
