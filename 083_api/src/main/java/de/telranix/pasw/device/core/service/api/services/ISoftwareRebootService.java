package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;

/**
 * rebootDevice may block, so it can also throw InterruptedException.
 */
public interface ISoftwareRebootService extends IService {

    /**
     * Initiates a software reboot
     * @throws IOException
     * @throws InterruptedException
     */
    void rebootDevice() throws IOException, InterruptedException;

}
