/*
 * Supplies the inherited AbstractMinMaxService with a MinMaxReaderUMG96PA bound to this service's
 * device, through getMinMaxReader.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.services.minmax.MinMaxReaderUMG96PA;
import de.telranix.pasw.device.valuelist.services.api.IMinMaxReader;
import de.telranix.pasw.device.valuelist.services.impl.AbstractMinMaxService;

import java.io.IOException;

/**
 * Min/max service which reads the min/max values with a
 * {@link MinMaxReaderUMG96PA}.
 */
public class MinMaxService extends AbstractMinMaxService {

    public MinMaxService(IDevice device) {
        super(device);
    }

    @Override
    protected IMinMaxReader getMinMaxReader() throws IOException {
        // A new reader is built on every call, so no reader state is kept between calls.
        return new MinMaxReaderUMG96PA(getDevice());
    }

}
