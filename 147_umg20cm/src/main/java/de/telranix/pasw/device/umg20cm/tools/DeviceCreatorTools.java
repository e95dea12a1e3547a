package de.telranix.pasw.device.umg20cm.tools;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.umg20cm.Device;

import org.openide.util.Lookup;

/**
 * Class for creating new IDevice objects.
 * @see IDevice
 */
public final class DeviceCreatorTools {

  private DeviceCreatorTools() {
  }

  /**
   * Creates a new IDevice object with an empty Lookup.
   * 
   * @return Device object
   */
  public static IDevice createDevice() {
    return new Device(Lookup.EMPTY);
  }
}
