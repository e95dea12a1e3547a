/*
 * Renders a throwable cell as its localized message, or as empty text when the cell holds nothing.
 */
package de.telranix.pasw.application.ui.log;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ExceptionCellRenderer extends DefaultTableCellRenderer
{

	public ExceptionCellRenderer()
	{
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		String s = "";
		if (value != null)
		{
			// The cell value must be an Exception for this cast.
			s = ((Exception) value).getLocalizedMessage();
		}
		return super.getTableCellRendererComponent(table, s, isSelected, hasFocus, row, column);
	}
}
