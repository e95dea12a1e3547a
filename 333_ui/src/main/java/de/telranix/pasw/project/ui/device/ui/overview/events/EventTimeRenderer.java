/*
 * Table cell renderer that draws an EventTimeProperty value as its toDisplayString text and draws
 * "--" for any other value, including null.
 */
package de.telranix.pasw.project.ui.device.ui.overview.events;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * eigener Renderer für die EventTimeProperty.
 */
public class EventTimeRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		String sValue = (value instanceof EventTimeProperty)
				? ((EventTimeProperty) value).toDisplayString() : "--";
		super.getTableCellRendererComponent(table, sValue, isSelected, hasFocus, row, column);
		return this;
	}

}
