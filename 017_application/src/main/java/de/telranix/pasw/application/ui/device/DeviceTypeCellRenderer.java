/*
 * Draws a device type cell as the device's icon with its unique name, keeping the default label's
 * selection colours and borders.
 */
package de.telranix.pasw.application.ui.device;

import de.telranix.pasw.device.IDeviceInformation;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DeviceTypeCellRenderer extends DefaultTableCellRenderer {
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The value must be a non-null IDeviceInformation, as DeviceTableModel column 1 supplies.
		IDeviceInformation deviceInformation = (IDeviceInformation) value;
		
		label.setIcon(deviceInformation.getIcon());
		label.setText(deviceInformation.getUniqueName());
		
		return label;
	}
	
}
