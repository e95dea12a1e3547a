/*
 * Module service for a device without a connection, which never has modules. Both module lists and
 * the device-module map are always empty, the two lookups between a module and its device throw
 * IllegalStateException, and reset has nothing to clear.
 */
package de.telranix.pasw.device.umg801.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Module service for the none connection part.
 */
public class ModuleService extends BaseService implements IModuleService
{

  public ModuleService(final IDevice device)
  {
    super(device);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<IModuleInformation> getModules()
  {
    return Collections.emptyList();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public List<IModuleInformation> getInactiveModules() {
    return Collections.emptyList();
  }

  @Override
  public IDevice getDeviceForModule(final IModuleInformation moduleInformation)
  {
    // Thrown for any argument, including null, since no module-to-device pairing exists.
    throw new IllegalStateException("None connection umg 801 device can not yet have modules.");
  }

  @Override
  public IModuleInformation getModuleForDevice(final IDevice device)
  {
    throw new IllegalStateException("None connection umg 801 device can not yet have modules.");
  }

  @Override
  public Map<IModuleInformation, IDevice> retrieveDeviceModules()
  {
    return Collections.emptyMap();
  }

  /**
   * Empty because the service keeps no state.
   */
  @Override
  public void reset()
  {
  }

}
