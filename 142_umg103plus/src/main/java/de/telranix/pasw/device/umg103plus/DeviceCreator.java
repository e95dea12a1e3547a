package de.telranix.pasw.device.umg103plus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg103plus.deviceimpl.Device;

import org.openide.util.Lookup;

/**
 * Implement the {@link IDeviceCreator} interface
 */
public class DeviceCreator implements IDeviceCreator
{
   /** --------------------------------------------------------------------
   * @param lookup lookup handed to the new device
   * @return the new instantiated device
   */
   @Override
   public IDevice createDevice(Lookup lookup)
   {
      // Each call builds a new device bound to the given lookup; no instance is cached or shared
      // between calls.
      return new de.telranix.pasw.device.umg103plus.deviceimpl.Device(lookup);
   }
}
