/*
 * Ties the shared digital input value fetcher to the module given to the constructor, and supplies
 * the S0 config reader it creates for each device.
 */
package de.telranix.pasw.device.umg96rm.modules.module1;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modbus.servicesbaseimpl.AbstractOnlineValueMapDigInputsFetcher;
import de.telranix.pasw.device.umg96rm.modules.module1.valuemapping.S0ConfigReaderUMG96RMP;
import de.telranix.pasw.device.umg96rm.s0inparams.IS0ConfigReader;

public class OnlineValueMapFetcherUMG96RMP extends AbstractOnlineValueMapDigInputsFetcher{
  public OnlineValueMapFetcherUMG96RMP(Modules module) {
    super(module);
  }

  @Override
  protected IS0ConfigReader createS0ConfigReader(IDevice device) {
    // This is the same reader type the global value reader uses.
    return new S0ConfigReaderUMG96RMP(device);
  }
}
