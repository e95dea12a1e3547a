package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.config.ext.services.impl.AbstractEggService;

/**
 * Implementation of EggService  
 */
public class EggService extends AbstractEggService
{
    /**
     * creates a new EggService object.
     * 
     * @param device the corresponding device 
     */
    public EggService(IDevice device) {
        // All behaviour comes from AbstractEggService; this only passes the device through.
        super(device);
    }
}
