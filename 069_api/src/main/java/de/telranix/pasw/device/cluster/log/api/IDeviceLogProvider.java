package de.telranix.pasw.device.cluster.log.api;

import de.telranix.pasw.device.core.api.IDevice;

/**
 * DeviceLog finds one implementation through the default Lookup and forwards both calls to it.
 */
public interface IDeviceLogProvider {

    /**
     * Mark the current thread for logging with the suppilied device.
     *
     * @param d Device to use
     */
    public void markThread(IDevice d);

    /**
     * Marking of the current thread ends.
     *
     * @param d Dievice to mark as finished.
     */
    public void cleanupThread(IDevice d);

}
