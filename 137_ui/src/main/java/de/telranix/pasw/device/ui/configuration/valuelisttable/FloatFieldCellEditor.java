/*
 * Edits numeric table cells as text read and written through one NumberFormat, keeping the cell's
 * starting value for input that does not parse.
 */
package de.telranix.pasw.device.ui.configuration.valuelisttable;

import java.awt.Component;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

public class FloatFieldCellEditor extends DefaultCellEditor {

	private final FloatFieldCell m_TextField;
	private Object m_ValueObject;
	private final NumberFormat m_NumberFormat;

	public FloatFieldCellEditor(FloatFieldCell tf, NumberFormat numberFormat) {
		super(tf);
		m_TextField = tf;
		m_NumberFormat = numberFormat;
		m_ValueObject = null;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		final FloatFieldCell tf = (FloatFieldCell) super.getTableCellEditorComponent(table, value, isSelected, row, column);
		// Only Float values are rewritten in the format's notation, so parsing them back matches;
		// other values keep the text the base editor set.
		if (value instanceof Float) {
			tf.setText(m_NumberFormat.format(value));
		}
		m_ValueObject = value;
		return tf;
	}

	/**
	 * The result is any Number the format yields, not necessarily a Float, and parsing stops at
	 * the first unusable character, so "3x" gives 3.
	 */
	@Override
	public Object getCellEditorValue() {
		try {
			return m_NumberFormat.parse(m_TextField.getText());
		} catch (NumberFormatException | ParseException ex) {
			Logger.getLogger(FloatFieldCellEditor.class.getName()).log(Level.FINE, "failure converiting user input", ex);
			return m_ValueObject;
		}
	}
}
