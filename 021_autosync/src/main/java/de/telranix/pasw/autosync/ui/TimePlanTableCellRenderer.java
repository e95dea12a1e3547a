/*
 * Renders a table cell as the name of the Schedule it holds, or as the localized "AutoSync.None"
 * text when the cell is null, and leaves colors and borders to the default renderer.
 */
package de.telranix.pasw.autosync.ui;

import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.autosync.xml.Schedule;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * CellRenderer for Timeplan
 */
public class TimePlanTableCellRenderer extends DefaultTableCellRenderer {

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Any other non-null value type makes the cast throw ClassCastException.
		return super.getTableCellRendererComponent(table, (value == null) ? ResourceTool.getResource("AutoSync.None") : ((Schedule)value).getName(), isSelected, hasFocus, row, column);
	}

}
