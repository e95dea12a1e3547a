package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.genericmodbus.Device;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseGlobalValuesService;

import java.util.Optional;

/**
 * Collects global values (values at certain position within a device that
 * influence behaviour and look of all other values e.g. compensationintervall)
 *
 */
public class GlobalValuesService extends BaseGlobalValuesService {

  public GlobalValuesService(IDevice device) {
    super(device);
  }

  /**
   * Only the module's own Device supplies an XML template. A null device or any other IDevice
   * gives an empty Optional, and so does a null template.
   */
  @Override
  protected Optional<ITemplateWrapper> getModbusTemplate() {
    return Optional.ofNullable(getDevice())
            .filter(dev -> dev instanceof Device)
            .map(dev -> (Device) dev)
            .map(dev -> dev.getXMLModbusTemplate());
  }
}
