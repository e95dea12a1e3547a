package de.telranix.pasw.device.genericmodbus.externalservices;

import de.telranix.pasw.device.genericmodbus.templates.ModbusTemplateDataObject;

/**
 * Responsible for adding devices of a certain templatefile
 */
public interface IAddTemplateDeviceService {

  /**
   * Opens a wizard with the preselected template/device combination
   *
   * @param templatedo
   */
  void addDevice(ModbusTemplateDataObject templatedo);
}
