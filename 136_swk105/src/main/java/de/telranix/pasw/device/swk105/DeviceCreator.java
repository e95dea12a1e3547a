/*
 * Builds a new Device for every createDevice call, handing the received Lookup straight to the
 * Device constructor and keeping no state of its own.
 */
package de.telranix.pasw.device.swk105;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.swk105.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {
  @Override
  public IDevice createDevice(Lookup lookup) {
    return new Device(lookup);
  }
}
