/*
 * Modbus operations plus a close call that may fail with IOException.
 */
package de.telranix.pasw.device.modbus;

import java.io.IOException;

public interface IModbusClient extends IModbus {
	
	public void close() throws IOException;
}
