/*
 * Factory that builds a new Device on each call from the given Lookup; DeviceInformation hands out
 * one shared instance of it.
 */
package de.telranix.pasw.device.umg96rmel;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator
    implements IDeviceCreator
{

  @Override
  public IDevice createDevice( final Lookup devDepLookup )
  {
    return new Device(devDepLookup);
  }
}
