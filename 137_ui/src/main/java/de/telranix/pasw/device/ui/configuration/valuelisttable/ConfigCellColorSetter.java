/*
 * Picks the background and foreground of a table cell renderer from the state of the row's
 * configuration element, falling back to the table's own selection or plain colors.
 */
package de.telranix.pasw.device.ui.configuration.valuelisttable;

import de.telranix.pasw.configuration.Element;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;

public class ConfigCellColorSetter {

	private IConfigTableModel<?> m_Model = null; // TODO don't use 'null', use Null Object probably

	public void setTableModel(IConfigTableModel<?> model) {
		m_Model = model;
	}

	/**
	 * Failure wins over changed, and both win over selection, so a selected failed row stays red;
	 * with no model set or no element for the row, table colors are used.
	 */
	public void setTableColor(JComponent rendererComponent, JTable table, boolean isSelected, int row) {
		final Element<?> ele = m_Model == null ? null : m_Model.getRowElement(row);
		final Color background, foreground;
		if (ele != null && ele.hasFailure()) {
			background = ValueListConfigGUITool.getEleFailureColor();
			foreground = Color.WHITE;
		} else if (ele != null && ele.hasChanged()) {
			background = ValueListConfigGUITool.getEleChangedColor();
			foreground = Color.WHITE;
		} else if (isSelected) {
			background = table.getSelectionBackground();
			foreground = table.getSelectionForeground();
		} else {
			background = table.getBackground();
			foreground = table.getForeground();
		}
		rendererComponent.setBackground(background);
		rendererComponent.setForeground(foreground);
	}
}
