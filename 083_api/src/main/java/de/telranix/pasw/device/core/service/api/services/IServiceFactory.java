package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IDevice;

/**
 * setupServices fills in services on the given device and returns nothing; its results show only
 * on that device.
 */
public interface IServiceFactory {

    /**
     * Setups default services, which might not be present on the device.
     * 
     * 
     * @param device
     *            the device holding services to set
     */
    public void setupServices(IDevice device);

}
