/*
 * Device factory for this module: each createDevice call builds a new Device from the passed
 * Lookup.
 */
package de.telranix.pasw.device.umg801_800ct8lp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

  public IDevice createDevice(Lookup lkp) {
    return new Device(lkp);
  }
}
