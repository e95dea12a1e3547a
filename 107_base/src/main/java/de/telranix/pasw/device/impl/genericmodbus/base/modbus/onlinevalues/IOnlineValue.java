package de.telranix.pasw.device.impl.genericmodbus.base.modbus.onlinevalues;

import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;

/**
 * Generic Onlinevalue-interface.
 */
public interface IOnlineValue {

    ModbusValueFormat getValueFormat();

    /**
     * Sets the value used for caching from a float. Whichever overload is used, this interface
     * only reads the value back as a float through getValue.
     */
    void setValue(float fValue);

    /**
     * Set the value used for caching.
     * @param fValue
     */
    void setValue(double fValue);

    /**
     * Set the value used for caching.
     * @param fValue
     */
    void setValue(int fValue);

    /**
     * Set the value used for caching.
     * @param fValue
     */
    void setValue(long fValue);

    /**
     * Returns the value used for caching
     * @return value
     */
    float getValue();
}
