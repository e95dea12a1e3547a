/*
 * Provides this device implementation: createDevice builds a new Device for each call, and getType
 * reports the internal type name held by the shared TypeNameHelper.
 */
package de.telranix.pasw.device.umg801_800ct8lp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceImplProvider;

import org.openide.util.Lookup;

public class DeviceImplProvider implements IDeviceImplProvider {

  public DeviceImplProvider() {
  }

  public IDevice createDevice(Lookup lkp) {
    return new Device(lkp);
  }

  public String getType() {
    return TypeNameHelper.getInstance().getNameInternal();
  }

}
