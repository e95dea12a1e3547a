/*
 * Plugs the UMG96RMPN-specific min/max reader into AbstractMinMaxService, which obtains it through
 * getMinMaxReader.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rmbase.services.api.IMinMaxReader;
import de.telranix.pasw.device.umg96rmbase.services.impl.AbstractMinMaxService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.minmax.MinMaxReaderUMG96RMPN;

import java.io.IOException;

/**
 * MinMax service which uses the class MinMaxReaderUMG96RMPN to read the
 * min/max values.
 */
public class MinMaxService extends AbstractMinMaxService
{
  
  public MinMaxService(IDevice device)
  {
    super(device);
  }
  
  protected IMinMaxReader getMinMaxReader() throws IOException
  {
    // A new reader is created on each call; none is cached here.
    return new MinMaxReaderUMG96RMPN();
  }
  
}
