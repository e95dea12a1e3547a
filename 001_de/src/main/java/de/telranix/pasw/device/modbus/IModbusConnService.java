/*
 * Supplies a Modbus connection for one device, along with a validity check and the maximum retry
 * count callers may use.
 */
package de.telranix.pasw.device.modbus;

import de.telranix.pasw.device.IDevice;

import java.io.IOException;

public interface IModbusConnService {
	
	public abstract IModbus getModbusConnection() throws IOException;
	
	public abstract IDevice getDevice();
        
        public abstract boolean isValid();

        
        public abstract int getMaxRetryCount();
        
}
