/*
 * Renders numeric table cells as text through a supplied NumberFormat, while the base renderer
 * applies colors.
 */
package de.telranix.pasw.device.ui.configuration.valuelisttable;

import java.text.NumberFormat;

public class ConfigFloatCellRenderer extends ConfigCellRenderer {

	private final NumberFormat m_NumberFormat;

	public ConfigFloatCellRenderer(ConfigCellColorSetter colorSetter, NumberFormat numberFormat) {
		super(colorSetter);
		m_NumberFormat = numberFormat;
	}

	@Override
	protected void setValue(Object value) {
		// A null value shows as an empty cell; any other value must be a Number the format
		// accepts.
		final String string = value == null ? "" : m_NumberFormat.format(value);
		setText(string);
	}
}
