package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 * This is a dynamic interface which can be added or removed during runtime to an object of type IDevice.
 * All device traits define a certain feature set and have to be activated explicitly by the device implementation.
 */
public interface IDeviceTrait {
}
