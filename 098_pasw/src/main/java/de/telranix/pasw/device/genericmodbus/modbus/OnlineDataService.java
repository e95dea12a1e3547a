/*
 * Online-data service for generic Modbus devices. Modbus access, closing and the update interval
 * all go through the device's IModbusServiceExt, and the template is read from the device when it
 * is this module's Device.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.genericmodbus.Device;
import de.telranix.pasw.device.genericmodbus.services.IModbusServiceExt;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseOnlineDataService;

import java.util.Optional;

/**
 * Service to get online data/values info data of any device type
 *
 */
public class OnlineDataService extends BaseOnlineDataService {

  private final IModbusServiceExt m_ModbusService;

  public OnlineDataService(IDevice device) {
    super(device);
    // Looked up once at construction, so the device must already provide IModbusServiceExt when
    // this service is built. A null result here surfaces only later, when closeModbusService or
    // getPreferredUpdateInterval is called.
    this.m_ModbusService = (IModbusServiceExt) getDevice().getService(IModbusServiceExt.class);
  }

  @Override
  protected IModbusService getModbusService() {
    return m_ModbusService;
  }

  @Override
  protected void closeModbusService() {
    m_ModbusService.closeService();
  }

  @Override
  public int getPreferredUpdateInterval() {
    return m_ModbusService.getPreferredUpdateInterval();
  }

  @Override
  protected Optional<ITemplateWrapper> getModbusTemplate() {
    // Empty when the device is null or not a Device; otherwise it holds the result of
    // getXMLModbusTemplate, and is also empty if that result is null.
    return Optional.ofNullable(getDevice())
            .filter(dev -> dev instanceof Device)
            .map(dev -> (Device) dev)
            .map(dev -> dev.getXMLModbusTemplate());
  }
}
