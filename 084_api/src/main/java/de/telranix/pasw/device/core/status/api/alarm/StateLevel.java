package de.telranix.pasw.device.core.status.api.alarm;

/**
 * This enum describes the level of the state
 *
 */
public enum StateLevel {
    
    /**
     * The alarm is closed or deactivated.
     */
    OK,
    
    /**
     * The alarm is open. A Serial Port with the same configuration is used by two objects.
     */
    WARNING,
    
    /**
     * A network failure is detected (e.g. unplugged LAN)
     */
    ALARM
    

}
