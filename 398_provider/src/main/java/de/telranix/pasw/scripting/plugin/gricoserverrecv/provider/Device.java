/*
 * Upload status of one DeviceInformation: a rest state, error text and free-form progress text. It
 * starts with "0%" progress and empty error text, and each state and progress change is logged.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.enums.RestState;

import java.util.logging.Level;
import java.util.logging.Logger;

class Device 
{
    private DeviceInformation device;
    private RestState state;
    private String errtxt;
    private String progress;

    public Device(DeviceInformation device,RestState state) 
    {
        this.device=device;
        this.state=state;
        this.progress = "0%";
        this.errtxt = "";
    }
     public void setRestState(RestState state) 
    {
        // this.state.name() is read before the assignment, so the current state and the new one
        // must both be non-null.
        Logger.getLogger(Device.class.getName()).log(Level.INFO,"set device state from {0} to {1}",new Object[]{this.state.name(),state.name()});
        this.state = state;
    }

    public DeviceInformation getDevice() {
            return device;
        }

    public RestState getRestState() {
        return state;
    }

    public String getErrtxt() {
        return errtxt;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String prog) {
        Logger.getLogger(Device.class.getName()).log(Level.FINE,"inc  progress of {0} to {1}",new Object[]{this.device.getDisplayName(),prog});
        this.progress = prog;
    }

    /**
     * Unlike state and progress changes, the error text is stored without logging.
     */
    public void setError(String err){
        errtxt=err;
    }

    
}
