package de.telranix.pasw.device.genericmodbus.externalservices;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;

/**
 * Provides editor for Assign/Edit Template
 */
public interface ITemplateAssignEditProvider {

  /**
   * Shows the editor
   *
   * @param tmpConfig
   * @param devicedi
   */
  void showEditor(final ModbusTemplateConfig tmpConfig, final DeviceInformation devicedi);
}
