package de.telranix.pasw.device.core.valuedevice.api;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.api.IValue;

/**
 * This interface can be implemented by device probes whose values stored in the datavalues and devices table
 * have the same names but not the same type handling as the PASW system. E.g a device probe storing values without any types.
 * However, here we store them typed by the same name as the device have. In the PASW system this is not the case!
 * In that case the device can define a list of values it supports based on the typed values by the device stored in database
 * with database types.
 */
public interface IValueForDeviceSupport {

    /**
     * Has to check whether the given value is valid for a device list support or not
     *
     * @param lValue the value to check
     * @param lDevice the device to check the value against
     * @return true if the value is supported by the device or false if not
     */
    public boolean isValueValidForDevice(IValue lValue, IDevice lDevice);

}
