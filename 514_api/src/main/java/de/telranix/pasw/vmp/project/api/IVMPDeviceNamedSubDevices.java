package de.telranix.pasw.vmp.project.api;

/**
 * Virtual Measuring Point with named sub-devices.
 * 
 */
public interface IVMPDeviceNamedSubDevices {

    int deviceId(); // unique ID of the Virtual Measuring Point

    String name(); // name of the Virtual Measuring Point

    String description(); // description of the Virtal Measuring Point

    /**
     * Unlike IVMPDevice, this exposes named sub-devices instead of an IVmpDeviceDao.
     */
    ISubDevice[] subDevices(); // array with all information of the sub-devices
}
