/*
 * Secure TCP host connection type whose only addition to its base class is the same device service
 * registration as the plain TCP host.
 */
package de.telranix.pasw.device.umg605us.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.umg605us.serviceadder.ServiceAdderUMG605us;

public class ConnectionTypeTCPHostSecure extends AbstractConnectionTypeTCPHostSecure {

  @Override
  protected void registerAdditionalServices(IDevice device) {
    // If this line changes, change the plain variant too, or the two connection types will give
    // the device different services.
    ServiceAdderUMG605us.addDeviceServices(device);
  }
}
