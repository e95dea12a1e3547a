package de.telranix.pasw.device.core.config.api.services;

import de.telranix.pasw.device.core.api.IService;

/**
 * Manages the identity of the PASW.
 * 
 *
 */
public interface IIdentityService extends IService {

    /**
     * Sets the name of the PASW.
     * 
     * @param name Name of the PASW.
     */
    void setName(String name);

    /**
     * Get the full name of the PASW.
     * 
     * @return Name of the PASW.
     */
    String getName();

    /**
     * Get the shortened name of the PASW.
     * 
     * @return Shortened name of the PASW
     */
    String getShortName();

    /**
     * Sets the PASW software description.
     * 
     * @param description The detailed name of the PASW.
     */
    void setDescription(String description);

    /**
     * Get the PASW software description.
     * 
     * @return Detailed name of the PASW.
     */
    String getDescription();

    /**
     * Set the serial number of the PASW.
     * 
     * @param serialNumber Serial number of the PASW.
     */
    void setSerialNumber(String serialNumber);

    /**
     * Get the serial number of the PASW.
     * 
     * @return Serial number of the PASW.
     */
    String getSerialNumber();
}
