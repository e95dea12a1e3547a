/*
 * Provides the min/max service for this device. The base service does all the work and only asks
 * for a reader. getMinMaxReader supplies a new device-specific reader on each call.
 */
package de.telranix.pasw.device.umg96s2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96s2.modbus.services.minmax.MinMaxReaderUMG96S2;
import de.telranix.pasw.device.valuelist.services.api.IMinMaxReader;
import de.telranix.pasw.device.valuelist.services.impl.AbstractMinMaxService;

import java.io.IOException;

/**
 *
 * Implements the MinMaxService
 */
public class MinMaxService extends AbstractMinMaxService {

  public MinMaxService(IDevice device) {
    super(device);
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override
  protected IMinMaxReader getMinMaxReader() throws IOException {
		return new MinMaxReaderUMG96S2();
    
  }

}
