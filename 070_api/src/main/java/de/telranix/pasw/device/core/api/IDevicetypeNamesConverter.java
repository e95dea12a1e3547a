package de.telranix.pasw.device.core.api;

/**
 * Data class holding all needed devicetype names used all over the system.
 */
public interface IDevicetypeNamesConverter {
    
    /**
     * The internal devicetype, used by devicetype-depending functionalities.
     * 
     * @return The internal devicetype mapped to this instance.
     */
    public String getInternalName();
            
    /**
     * The name of the device type as it is used inside of CSV files.
     * 
     * @return The name of the devicetype mapped to this instance used by CSV.
     */
    public String getCSVName();
    
    /**
     * This devicetype-name is used for devicetype identification within the
     * storage. It must be the same as the
     * corresponding {@link IDeviceInformation#getUniqueName()}.
     * 
     * @return The unique type of this device used within the storage.
     */
    public String getUniqueTypeName();
    
}
