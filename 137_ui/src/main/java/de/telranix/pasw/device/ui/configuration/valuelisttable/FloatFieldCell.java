package de.telranix.pasw.device.ui.configuration.valuelisttable;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Text field used as cell editor for float columns of a value list table. It uses the table's font
 * and selects its text when it gets the focus, so typing replaces the old value. The number format
 * is the one FloatFieldCellEditor parses the text with.
 */
public class FloatFieldCell extends JTextField {

	public FloatFieldCell(JTable table, NumberFormat numberFormat) {
		setFont(table.getFont());
		setHorizontalAlignment(JTextField.RIGHT);
		setBorder(null);
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				SwingUtilities.invokeLater(FloatFieldCell.this::selectAll);
			}
		});
	}
}
