/*
 * Gives the online-recording endpoints of one device a common way to read that device's configured
 * online values from the project's lookup.
 */
package de.telranix.pasw.server.wars.rest.device.onlinevaluerecording;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.server.wars.rest.device.AbstractDeviceResource;

import java.util.List;

public class BaseOnlRecResource extends AbstractDeviceResource{

    public BaseOnlRecResource(String pname, int devId) {
        super(pname, devId);
    }

    /**
     * Resolves OnlineValueConfig through the lookup of the ready project and returns its values
     * for this resource's device.
     */
    protected List<OnlineValue> fetchOnlValueList() {
        DeviceInformation devInfo = getDevInfo();
        OnlineValueConfig onlValueConfig = getProjectIfReady().getLookup().lookup(OnlineValueConfig.class);
        return onlValueConfig.getOnlineValues(devInfo);
    }
}
