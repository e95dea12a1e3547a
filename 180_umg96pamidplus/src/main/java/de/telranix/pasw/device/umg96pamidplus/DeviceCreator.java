/*
 * Supplies the factory that builds a new Device bound to the given lookup; DeviceInformation
 * returns one shared instance of it from getDeviceCreator.
 */
package de.telranix.pasw.device.umg96pamidplus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg96pamidplus.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {
  @Override
  public IDevice createDevice(Lookup lookup) {
    return new Device(lookup);
  }

}
