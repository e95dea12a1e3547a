/*
 * Presents an IMathOperationConfiguration as a five-column Swing table with one row per operation
 * sub-item. The columns are a position label, the operand 1 address, the operator, the operand 2
 * address and the destination address. Getters go straight to the configuration's Element objects
 * and add one to the 0-based row, because sub-items are numbered from 1. The label and destination
 * are read-only. The operand addresses accept Integer or numeric String input and the operator
 * accepts only an OperatorType. getElementFromCell exposes the Element behind each editable
 * column.
 */
package de.telranix.pasw.device.ui.configuration.mathoperation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMathOperationConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import javax.swing.table.AbstractTableModel;

public class MathOperationConfigTableModel extends AbstractTableModel {

	/**
	 * This is the live configuration; the model keeps no copy of its values.
	 */
	private final IMathOperationConfiguration m_Configuration;

	public MathOperationConfigTableModel(IMathOperationConfiguration config) {
		m_Configuration = config;
	}

	@Override
	public int getRowCount() {
		return m_Configuration.getNumberSubItems();
	}

	@Override
	public int getColumnCount() {
		// Fixed at five columns, matching the cases in getColumnName, getValueAt and setValueAt.
		return 5;
	}

	@Override
	public String getColumnName(int column) {
		String result = "";
		switch (column) {
		case 0:
			result = "";
			break;
		case 1:
			result = String.format("<html>%s<br>%s",
					ResourceTool.getResource("MathOperationConfig.TableCaption.Operand1"),
					ResourceTool.getResource("MathOperationConfig.TableCaption.ModbusAddress"));
			break;
		case 2:
			result = ResourceTool.getResource("MathOperationConfig.TableCaption.Operator");
			break;
		case 3:
			result = String.format("<html>%s<br>%s",
					ResourceTool.getResource("MathOperationConfig.TableCaption.Operand2"),
					ResourceTool.getResource("MathOperationConfig.TableCaption.ModbusAddress"));
			break;
		case 4:
			result = String.format("<html>%s<br>%s",
					ResourceTool.getResource("MathOperationConfig.TableCaption.Destination"),
					ResourceTool.getResource("MathOperationConfig.TableCaption.ModbusAddress"));
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		boolean result = false;
		switch (columnIndex) {
		case 0:
		// The position label and the destination address are read-only; operands and operator are
		// editable.
		case 4:
			result = false;
			break;
		default:
			result = true;
			break;
		}
		return result;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// The type comes from row 0's value, so the JTable chooses renderers and editors by its
		// runtime class. This relies on row 0 giving a non-null value for the column.
		return getValueAt(0, columnIndex).getClass();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object result = null;

		switch (columnIndex) {
		case 0:
			result = String.format("%d/%d",
					rowIndex + 1,
					m_Configuration.getNumberSubItems());
			break;
		case 1:
			result = m_Configuration.getOperandAddress1(rowIndex + 1).getValue();
			break;
		case 2:
			// This returns the operator value itself, so the column's class is the runtime class
			// of that value.
			result = m_Configuration.getOperatorType(rowIndex + 1).getValue();
			break;
		case 3:
			result = m_Configuration.getOperandAddress2(rowIndex + 1).getValue();
			break;
		case 4:
			// The destination-address object is returned without getValue, unlike the operand
			// columns.
			result = m_Configuration.getDestinationAddress(rowIndex + 1);
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 1:
			// Both operand columns take an Integer as is or parse a String; other types change
			// nothing.
			if (value instanceof Integer) {
				int intvalue = (Integer) value;
				m_Configuration.getOperandAddress1(rowIndex + 1).setValue(intvalue);
			}
			if (value instanceof String) {
				// A non-numeric string makes Integer.parseInt throw NumberFormatException before
				// the update event fires.
				int intvalue = Integer.parseInt((String) value);
				m_Configuration.getOperandAddress1(rowIndex + 1).setValue(intvalue);
			}
			break;
		case 2:
			// A value of any other type leaves the operator unchanged.
			if (value instanceof IMathOperationConfiguration.OperatorType) {
				IMathOperationConfiguration.OperatorType operatortype = (IMathOperationConfiguration.OperatorType) value;
				m_Configuration.getOperatorType(rowIndex + 1).setValue(operatortype);
			}
			break;
		case 3:
			if (value instanceof Integer) {
				int intvalue = (Integer) value;
				m_Configuration.getOperandAddress2(rowIndex + 1).setValue(intvalue);
			}
			if (value instanceof String) {
				int intvalue = Integer.parseInt((String) value);
				m_Configuration.getOperandAddress2(rowIndex + 1).setValue(intvalue);
			}
			break;
		default:
			break;
		}
		// This is fired for every column, including those where nothing was written.
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	/**
	 * Gibt das Element zu einer bestimmten Tabellenzelle zurück
	 * 
	 * @param row    Die Zeile (von 0 beginnend gerechnet)
	 * @param column Die Spalte (von 0 beginnend gerechnet)
	 * @return Das Element
	 */
	public Element<?> getElementFromCell(int row, int column) {
		// Column 0 and the read-only destination column 4 have no Element here and yield null.
		Element<?> result = null;

		switch (column) {
		case 1:
			result = m_Configuration.getOperandAddress1(row + 1);
			break;
		case 2:
			result = m_Configuration.getOperatorType(row + 1);
			break;
		case 3:
			result = m_Configuration.getOperandAddress2(row + 1);
			break;
		default:
			break;
		}
		return result;
	}
}
