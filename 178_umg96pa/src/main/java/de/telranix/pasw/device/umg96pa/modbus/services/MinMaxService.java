/*
 * Min/max service for this device type whose only own part is supplying the reader.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96pa.modbus.services.minmax.MinMaxReaderUMG96PA;
import de.telranix.pasw.device.valuelist.services.api.IMinMaxReader;
import de.telranix.pasw.device.valuelist.services.impl.AbstractMinMaxService;

import java.io.IOException;

public class MinMaxService extends AbstractMinMaxService {

    public MinMaxService(IDevice device) {
        super(device);
    }

    /**
     * Each call creates a new reader, and that reader resolves its register lists for the current
     * device.
     */
    protected IMinMaxReader getMinMaxReader() throws IOException {
        return new MinMaxReaderUMG96PA(getDevice());
    }

}
