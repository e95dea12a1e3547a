/*
 * Supplies per-cell tooltips by converting the hovered view cell to model indices and asking the
 * table's model, which must be a PluginDeviceListModel; outside any cell the text is empty.
 */
package de.telranix.pasw.application.ui.device;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

public class PluginDeviceTable extends JTable {
	
	@Override
	public String getToolTipText(MouseEvent event) {
		String result = "";
		Point p = event.getPoint();
		int row = rowAtPoint(p);
		int column = columnAtPoint(p);
		if (row >= 0 && column >= 0) {
			int modelColumn = convertColumnIndexToModel(column);
			int modelRow = convertRowIndexToModel(row);
			result = ((PluginDeviceListModel) getModel()).getTooltipAt(modelRow, modelColumn);
		}
		return result;
	}
}
