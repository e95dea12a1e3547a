/*
 * Adds to the defaults contract two operations that read a configuration block from the device
 * into a caller-owned buffer and write it back, each reporting progress through the given Task.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface IConfigUMG96RM extends IConfigUMG96RMBase {

    void loadConfig(final IModbusService modbusService,
            final ByteBuffer inbuffer, final Task taskBar) throws IOException;

    void saveConfig(final IDevice device,
            final IModbusService modbusService, final ByteBuffer outbuffer,
            final Task taskBar) throws IOException;
    
    
}
