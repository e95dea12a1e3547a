/*
 * Values service whose template comes from the device only when the device is this module's
 * Device; for a null device or any other device type the template is empty.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.genericmodbus.Device;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseValuesService;

import java.util.Optional;

/**
 * Service to get values depending on loaded template
 *
 */
public class ValuesService extends BaseValuesService {

  public ValuesService(IDevice device) {
    super(device);
  }

  @Override
  protected Optional<ITemplateWrapper> getModbusTemplate() {
    return Optional.ofNullable(getDevice())
            .filter(dev -> dev instanceof Device)
            .map(dev -> (Device) dev)
            .map(dev -> dev.getXMLModbusTemplate());
  }

}
