/*
 * Binds the shared reset-values behaviour to a device and adds nothing beyond the inherited
 * service.
 */
package de.telranix.pasw.device.jasic.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.services.AbstractResetValuesService;

public class ResetValuesService extends AbstractResetValuesService {

   public ResetValuesService(IDevice device) {
      super(device);
   }

}
