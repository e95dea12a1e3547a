package de.telranix.pasw.device.rcm201rogo.modbus.deviceinfo;

/**
 * Possible RCM201Rogo device run modes
 */
public enum DeviceRunState {
    
    /** Firmware release does not support a boot loader */
    NO_BOOTLOADER_SUPPORTED,
    
    /** Device runs in boot loader mode */
    DEVICE_IN_BOOTLOADER_MODE,
    
    /** Device runs regularly in application mode */
    DEVICE_IN_APPLICATION_MODE;
}
