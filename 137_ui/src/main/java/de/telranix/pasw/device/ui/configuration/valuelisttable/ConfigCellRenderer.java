package de.telranix.pasw.device.ui.configuration.valuelisttable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer for configuration value lists. The cell colors follow the state of the row's
 * element, as decided by the given color setter.
 */
public class ConfigCellRenderer extends DefaultTableCellRenderer {

	private final ConfigCellColorSetter m_ColorSetter;

	public ConfigCellRenderer(ConfigCellColorSetter colorSetter) {
		m_ColorSetter = colorSetter;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		m_ColorSetter.setTableColor(this, table, isSelected, table.convertRowIndexToModel(row));
		return this;
	}
}
