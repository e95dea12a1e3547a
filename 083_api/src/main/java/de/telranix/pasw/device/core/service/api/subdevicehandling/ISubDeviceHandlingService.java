package de.telranix.pasw.device.core.service.api.subdevicehandling;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;

/**
 * Service of a sub device (module) for replacing or deleting it.
 */
public interface ISubDeviceHandlingService extends IService {

    /**
     * Replaces this service's sub device with the given one.
     *
     * @param newSubDevice the sub device that takes its place
     * @throws IOException if communication fails
     */
    void replaceSubDevice(IDevice newSubDevice) throws IOException;

    /**
     * Deletes the given sub device.
     *
     * @param device the sub device to delete
     * @throws IOException if communication fails
     */
    void deleteSubDevice(IDevice device) throws IOException;
}
