/*
 * Data requestor whose only added member hands it the list of DeviceInformation entries for all
 * devices.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

import java.util.List;

public interface IAllDevicesRequestor extends IDataRequestor {
     
    public void setDevices(List<DeviceInformation> devices);
}
