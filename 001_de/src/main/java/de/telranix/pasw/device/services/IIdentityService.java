package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;

/**
 * IIdentityService supplies the service for identifying a connected device.
 */
public interface IIdentityService extends IService {

    /**
     * Set the name of the device.
     * @param name the new name
     */
    public void setName(String name);
    
    /**
     * Get the name of the device.
     * @return The name of the device
     */
    public String getName();
    
    /**
     * Set the description of the device.
     * @param description the new description
     */
    public void setDescription(String description);
    
    /**
     * Get the description of the device.
     * @return The description of the device
     */
    public String getDescription();
    
    /**
     * Set the serial number of the device.
     * @param serNumber the new serial number
     */
    public void setSerialNumber(String serNumber);
    
    /**
     * Get the serial number of the device.
     * @return The serial number of the device
     */
    public String getSerialNumber();
}
