/*
 * Shows a log row's numeric timestamp as text through DateScaleEnum.Milli, or "--" when the cell
 * is empty, keeping the selection colours set by the superclass.
 */
package de.telranix.pasw.application.ui.log;

import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer to display time
 * 
 * 
 */
public class LogTimeCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer
{

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value != null)
		{
			long l = ((Number) value).longValue();
			// The value is multiplied by one million before formatting, so 1500 becomes
			// 1,500,000,000.
			setText(DateScaleEnum.Milli.formatRemainigValue(l * 1000000));
		}
		else
		{
			setText("--");
		}
		return this;
	}
}
