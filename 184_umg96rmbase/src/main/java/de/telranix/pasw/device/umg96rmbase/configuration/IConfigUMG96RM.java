/*
 * Declares the load and save pair for device configuration parts. Both take a Modbus service, a
 * caller-supplied byte buffer and a task used to report progress, and may throw IOException from
 * the transfer.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface IConfigUMG96RM extends IConfigUMG96RMBase {
  
    /**
     * Load configuration
     */
    public void loadConfig(IModbusService modbusService, 
            ByteBuffer inbuffer, Task taskBar) throws IOException;
    
    /**
     * Save configuration
     */
    public void saveConfig(IDevice device, IModbusService modbusService,  
            ByteBuffer outbuffer, Task taskBar) throws IOException;
}
