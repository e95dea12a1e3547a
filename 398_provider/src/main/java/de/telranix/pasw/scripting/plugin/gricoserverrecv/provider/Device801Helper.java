/*
 * Points a DeviceInformation at another server id for a while and can restore the id captured at
 * construction; it also exposes the wrapped device.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;

public class Device801Helper 
{
    private final DeviceInformation dev801;
    private final int origServId;
    
    /* remembers the original server id so it can be restored later */
    protected Device801Helper(DeviceInformation d)
    {
        
        this.dev801=d;
        this.origServId = d.getServerID();
    }
    protected void changeServerId(int serv)
    {
        // Changes the shared DeviceInformation in place, so every holder of it sees the new id
        // until revertServerId runs.
        this.dev801.setServerID(serv);
    }
    protected void revertServerId()
    {
        // Restores the constructor-time id no matter how many changeServerId calls came in
        // between.
        this.dev801.setServerID(origServId);
    }
    protected IDevice getDevice()
    {
        return this.dev801.getDevice();
    }

    protected DeviceInformation getDeviceInformation() {
        return dev801;
    }
    
}
