package de.telranix.pasw.device.genericmodbus.externalservices;

import de.telranix.pasw.device.genericmodbus.templates.ModbusTemplateDataObject;
import de.telranix.pasw.project.api.IProject;

/**
 * GUI
 */
public interface ITemplateEditor {

  /**
   * Sets modbustemplate
   *
   * @param selectedproject
   * @param templatedo
   */
  void setTemplate(final IProject selectedproject, final ModbusTemplateDataObject templatedo);

  /**
   * Shows the editor
   */
  void showEditor();

  /**
   * Closes the editor
   */
  void closeEditor();
}
