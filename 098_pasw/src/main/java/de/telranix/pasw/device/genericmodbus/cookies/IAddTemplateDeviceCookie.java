package de.telranix.pasw.device.genericmodbus.cookies;

import de.telranix.pasw.device.genericmodbus.externalservices.IAddTemplateDeviceService;
import de.telranix.pasw.device.genericmodbus.templates.ModbusTemplateDataObject;

import org.openide.util.Lookup;

/**
 * Cookie when createDevice should be offered for this context
 */
public interface IAddTemplateDeviceCookie {

  /**
   * Adds a device of the assigned template
   */
  void addDevice();

  /**
   * Default implementation of IAddTemplateDeviceCookie
   */
  class DefaultAddTemplateDeviceCookie implements IAddTemplateDeviceCookie {

    private final ModbusTemplateDataObject m_TemplateDO;

    public DefaultAddTemplateDeviceCookie(ModbusTemplateDataObject templatedo) {
      m_TemplateDO = templatedo;
    }

    @Override
    public void addDevice() {
      // The service is looked up from the default Lookup on every call rather than kept, so the
      // implementation registered at call time is used.
      final IAddTemplateDeviceService addService = Lookup.getDefault().lookup(IAddTemplateDeviceService.class);
      addService.addDevice(m_TemplateDO);
    }
  }
}
