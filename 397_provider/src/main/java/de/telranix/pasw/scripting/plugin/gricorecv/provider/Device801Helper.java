/*
 * Wraps a DeviceInformation and captures its server ID at construction, so changeServerId can
 * point the device at another server and revertServerId can restore the captured value.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;

public class Device801Helper {

    private final DeviceInformation dev801;
    private final int origServId;

    protected Device801Helper(DeviceInformation d) {
        dev801 = d;
        origServId = d.getServerID();
    }

    protected void changeServerId(int serv){
        dev801.setServerID(serv);
    }
        
    // restore original serverId
    protected void revertServerId(){
        // Restores the ID captured in the constructor, not the value before the last change.
        dev801.setServerID(origServId);
    }
    
    protected IDevice getDevice(){
        return dev801.getDevice();
    }
    
    protected DeviceInformation getDeviceInformation(){
        return this.dev801;
    }

}
