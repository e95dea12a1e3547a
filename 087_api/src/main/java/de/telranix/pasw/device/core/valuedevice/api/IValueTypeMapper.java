package de.telranix.pasw.device.core.valuedevice.api;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.api.IValue;

/**
 * Converts a device's values in both directions: mapIn returns the value that replaces the PASW
 * one, and mapOut converts a PASW value back.
 */
public interface IValueTypeMapper {

    /**
     * Will map the value into the PASW which will than replace the PASW value by the
     * outputed one
     *
     * @param lDevice its device
     * @param lValue the value to convert to another type
     * @return the value to replace
     */
    public IValue mapIn(IDevice lDevice, IValue lValue);

    /**
     * Will map the value from the PASW to the implementing type
     *
     * @param lDevice its device
     * @param lValue the value to convert to another type
     * @return the value of the converted one
     */
    public IValue mapOut(IDevice lDevice, IValue lValue);

}
