package de.telranix.pasw.vmp.project.api;

/**
 * Sub-device entry as returned by IVMPDeviceNamedSubDevices.subDevices().
 */
public interface ISubDevice {
    /**
     * Unique ID of the Sub-device.
     */
    int deviceId();

    /**
     * Name of the Sub-device.
     */
    String name();
}
