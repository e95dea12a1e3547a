package de.telranix.pasw.device.core.ref.api;

/**
 * Wird von IDeviceRefPersistence geworfen, wenn eine DeviceRef Instanz nicht
 * von einer ID de-serialisiert werden kann.
 */
public class DeviceUnmarschalException extends Exception{
    
}
