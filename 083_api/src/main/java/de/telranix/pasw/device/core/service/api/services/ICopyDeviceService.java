package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;

/**
 * A service to duplicate a {@link IDevice}.
 *
 */
public interface ICopyDeviceService extends IService{
    
        /**
    * Copies the {@link IDevice}.
    * 
    * @throws IOException if something goes wrong
    */
    public void copy() throws IOException;
}
