/*
 * Holds the status of one named collector: a rest state, error text, project, progress string,
 * connected flag and a map from DeviceInformation to Device entries. Devices are added by their
 * DeviceInformation and looked up by the same key. Each lookup and addition is logged at FINE
 * under the RestBuilder logger name.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.enums.RestState;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

 class Collector 
{
    private String name;
    private String errtxt;
    private RestState state;
    private String project;
    /**
     * Keyed by DeviceInformation, so lookups depend on that type's equals and hashCode; a second
     * addDevice with an equal key replaces the earlier Device.
     */
    private Map<DeviceInformation,Device> devices;
    private String progress;
    private boolean connected;

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getErrtxt() {
        return errtxt;
    }

    public void setErrtxt(String errtxt) {
        this.errtxt = errtxt;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * New collectors start connected with an empty device map; project, errtxt and progress stay
     * null until they are set.
     */
    Collector(String name,RestState state) {
        this.devices = new HashMap<>();
        this.connected = true;
        this.name=name;
        this.state=state;
    }
    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getProgress() {
        return progress;
    }
    
    
    
    
    

    public String getName() {
        return name;
    }
    public void setName(String name) 
    {
        this.name=name;
    }

    /**
     * Returns the map's live values view, so devices added later through addDevice also appear in
     * it.
     */
    public Collection<Device> getDevices() 
    {
        return this.devices.values();
    }

    public RestState getRestState() 
    {
        return state;
    }

    /**
     * Returns null when the device was never added; the miss log calls d.getDisplayName(), so d
     * must not be null.
     */
    public Device getDevice(DeviceInformation d) 
    {
        Device dev=devices.get(d);
        if(dev!=null)
            Logger.getLogger(RestBuilder.class.getName()).log(Level.FINE,"{0}: got device {1}",new Object[]{name,dev.getDevice().getDisplayName()});
        else
                Logger.getLogger(RestBuilder.class.getName()).log(Level.FINE,"{0}:get not found device (null) {1}",new Object[]{name,d.getDisplayName()});
        return dev;
    }

    
    public void setRestState(RestState state) {
        this.state = state;
    }

    public void addDevice(DeviceInformation device) 
    {
       
 
        Logger.getLogger(RestBuilder.class.getName()).log(Level.FINE,"{0}: add device {1}",new Object[]{name,device.getDisplayName()});
        // Each added device starts in RestState.UPLOADING, with progress "0%" and empty error text
        // from the Device constructor.
        devices.put(device,new Device(device,RestState.UPLOADING));
    }
   
    
    
    
    
   
}
