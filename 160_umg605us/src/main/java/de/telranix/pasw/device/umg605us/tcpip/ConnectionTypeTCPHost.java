/*
 * Connection type for a plain TCP host that extends its base class only by adding this module's
 * device services to the device.
 */
package de.telranix.pasw.device.umg605us.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHost;
import de.telranix.pasw.device.umg605us.serviceadder.ServiceAdderUMG605us;

public class ConnectionTypeTCPHost extends AbstractConnectionTypeTCPHost {

  @Override
  protected void registerAdditionalServices(IDevice device) {
    // This is the same call as in the secure variant, so both connection types add identical
    // services.
    ServiceAdderUMG605us.addDeviceServices(device);
  }
}
