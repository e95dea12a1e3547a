/*
 * Builds a new Device on each call from the caller's Lookup and the shared DeviceInformation
 * singleton, which supplies the device-type data.
 */
package de.telranix.pasw.device.umg20cm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg20cm.device.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

   @Override
   public IDevice createDevice(final Lookup lookup) {
      return new Device(lookup, DeviceInformation.getInstance());
   }

}
