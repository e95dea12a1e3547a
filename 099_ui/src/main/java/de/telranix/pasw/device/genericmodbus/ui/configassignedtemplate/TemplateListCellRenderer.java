/*
 * Renders list entries that are expected to be XML templates by their name and shows a localized
 * none text for a null entry. All other drawing is left to the default list renderer.
 */
package de.telranix.pasw.device.genericmodbus.ui.configassignedtemplate;

import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class TemplateListCellRenderer extends DefaultListCellRenderer {

  @Override
  public Component getListCellRendererComponent(JList list,
          Object value,
          int index,
          boolean isSelected,
          boolean cellHasFocus) {
    
    String txt = value == null ? ResourceTool.getResource("ModbusTemplate.None") : ((Xmlmodbustemplate)value).getName();
    return super.getListCellRendererComponent(list, txt, index, isSelected, cellHasFocus);
  }
  
}
