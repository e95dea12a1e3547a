/*
 * Supplies the shared min/max service with a reader for this device; getMinMaxReader builds a new
 * reader on each call.
 */
package de.telranix.pasw.device.umg103plus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plus.modbus.services.minmax.MinMaxReaderUMG103Plus;
import de.telranix.pasw.device.valuelist.services.api.IMinMaxReader;
import de.telranix.pasw.device.valuelist.services.impl.AbstractMinMaxService;

import java.io.IOException;

/**
 * implements the min max service for a UMG 103 Plus.
 */
public class MinMaxService extends AbstractMinMaxService {

	public MinMaxService(final IDevice device) {
		super(device);
	}

	@Override
	protected IMinMaxReader getMinMaxReader() throws IOException {
		return new MinMaxReaderUMG103Plus(getDevice());
	}

}
