package de.telranix.pasw.device.cluster.log.api;

import de.telranix.pasw.device.core.api.IDevice;

import org.openide.util.Lookup;

/**
 * Logging handler to support the device based logging sessions.
 */
public class DeviceLog {

    /**
     * Mark the current thread for logging with the suppilied device.
     *
     * @param d Device to use
     */
    public static void markThread(IDevice d) {
        // The provider is looked up on every call; with none registered, lookup returns null and
        // this throws NullPointerException.
        Lookup.getDefault().lookup(IDeviceLogProvider.class).markThread(d);
    }

    /**
     * Marking of the current thread ends.
     *
     * @param d Dievice to mark as finished.
     */
    public static void cleanupThread(IDevice d) {
        Lookup.getDefault().lookup(IDeviceLogProvider.class).cleanupThread(d);
    }

}
