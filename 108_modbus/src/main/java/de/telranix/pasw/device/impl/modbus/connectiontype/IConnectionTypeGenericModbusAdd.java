/*
 * Adds Modbus connection-test settings to a connection type: the function to use, the start
 * address and the number of data points to read, plus a preferred update interval.
 */
package de.telranix.pasw.device.impl.modbus.connectiontype;

import de.telranix.pasw.device.impl.modbus.ModbusFunction;

/**
 * Connection type for Modbus devices
 * 
 */
public interface IConnectionTypeGenericModbusAdd {

    ModbusFunction getConnTestModbusFunction();

    void setConnTestModbusFunction(ModbusFunction connTestModbusFunction);

    int getConnTestStartAddress();

    void setConnTestStartAddress(int connTestStartAddress);

    int getConnTestNoDataPoints();

    void setConnTestNoDataPoints(int connTestNoDataPoints);

    /**
     * No unit for the interval is set here; it is whatever the implementing class stores.
     */
    int getPreferredUpdateInterval();

    void setPreferredUpdateInterval(
            int preferredUpdateInterval);
}
