package de.telranix.pasw.device.umg96pa;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg96pa.deviceimpl.Device;

import org.openide.util.Lookup;

/**
 * Creates a UMG96PA device.
 */
public class DeviceCreator implements IDeviceCreator
{
  /**
   * Creates a new UMG96PA device
   * @return the newly created device
   */
  @Override
  public IDevice createDevice(final Lookup lookup)
  {
    // Each call builds a new device bound to the given lookup; nothing is cached or shared between
    // calls.
    return new Device(lookup);
  }
}
