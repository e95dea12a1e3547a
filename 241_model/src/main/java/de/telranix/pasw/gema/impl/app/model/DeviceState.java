/*
 * Device states; isUnknown is true only for UNKNOWN and compares by identity.
 */
package de.telranix.pasw.gema.impl.app.model;

public enum DeviceState {
    UNKNOWN, 
    ERROR, 
    REMOVING_SINGLE_APP, 
    READY_TO_EXECUTE_MODE, 
    EXECUTING_MODE, 
    MODE_OK;
    
    public boolean isUnknown() {
        return DeviceState.UNKNOWN == this;
    }
}
