/*
 * Reads the S0 input configuration of a device over Modbus.
 */
package de.telranix.pasw.device.umg96rm.s0inparams;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;

public interface IS0ConfigReader {

    S0ConfigHolder readConfig(final IModbusService deviceIo) throws IOException;

}
