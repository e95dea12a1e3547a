package de.telranix.pasw.application.ui.log;

import de.telranix.pasw.application.tools.ResourceTool;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of a {@link CommunicationLogPanel log panel}. This renderer
 * shows information about sent and received data of a communication procedure.
 * If the given value is null, no info could be displayed
 * 
 */
class CommunicationInfoCellRenderer extends DefaultTableCellRenderer
{

	public CommunicationInfoCellRenderer()
	{
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		// Only a localized label is shown, never the info itself. A null value leaves the cell
		// empty, which matches the details button being disabled for such rows.
		String s = "";
		if (value != null)
		{
			s = ResourceTool.getResource("PASW.Details");
		}
		return super.getTableCellRendererComponent(table, s, isSelected, hasFocus, row, column);
	}
}
