/*
 * Builds a new Device from the given Lookup on each createDevice call, keeping no state between
 * calls.
 */
package de.telranix.pasw.device.counteremseries;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {
  
  @Override
  public IDevice createDevice(Lookup lookup) {
    return new Device(lookup);
  }
}
