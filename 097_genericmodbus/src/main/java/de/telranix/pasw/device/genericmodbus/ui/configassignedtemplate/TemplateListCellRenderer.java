/*
 * Renders a template entry as its name and a null entry as the localized "none" text, then passes
 * that string to the default renderer so selection and focus styling stay as usual.
 */
package de.telranix.pasw.device.genericmodbus.ui.configassignedtemplate;

import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class TemplateListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList jlist, Object o, int i, boolean bln, boolean bln1) {
        // Non-null entries are cast, so the list may hold only Xmlmodbustemplate objects or null.
        return super.getListCellRendererComponent(
                jlist,
                (o == null) ? ResourceTool.getResource("ModbusTemplate.None") : ((Xmlmodbustemplate) o).getName(),
                i, bln, bln1);
    }
}
