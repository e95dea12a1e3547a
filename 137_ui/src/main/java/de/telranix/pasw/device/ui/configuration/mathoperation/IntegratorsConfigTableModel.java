/*
 * Presents an IIntegratorConfiguration as a four-column Swing table with one row per sub-item.
 * Each call reads or writes the configuration's Element objects directly and caches nothing. Table
 * rows count from 0 while sub-items are addressed from 1, so every access adds one to the row
 * index. Column 0 is a read-only position label, column 1 an editable input address, column 2 the
 * read-only result address and column 3 an editable clear setting. getElementFromCell returns the
 * Element behind the two editable data columns.
 */
package de.telranix.pasw.device.ui.configuration.mathoperation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIntegratorConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import javax.swing.table.AbstractTableModel;

public class IntegratorsConfigTableModel extends AbstractTableModel {

	/**
	 * Every getter queries this object anew, so the table reflects the configuration's state
	 * whenever the JTable asks for a cell.
	 */
	private final IIntegratorConfiguration m_Configuration;

	public IntegratorsConfigTableModel(IIntegratorConfiguration config) {
		m_Configuration = config;
	}

	@Override
	public int getRowCount() {
		return m_Configuration.getNumberSubItems();
	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public String getColumnName(int column) {
		String result = "";
		switch (column) {
		case 0:
			result = "";
			break;
		case 1:
			// The HTML prefix lets the caption and the Modbus address label stack on two lines
			// inside one header cell.
			result = String.format("<html>%s<br>%s",
					ResourceTool.getResource("IntegratorConfig.TableCaption.InputValue"),
					ResourceTool.getResource("IntegratorConfig.TableCaption.ModbusAddress"));
			break;
		case 2:
			result = String.format("<html>%s<br>%s",
					ResourceTool.getResource("IntegratorConfig.TableCaption.ResultValue"),
					ResourceTool.getResource("IntegratorConfig.TableCaption.ModbusAddress"));
			break;
		case 3:
			result = String.format("<html>%s<br>%s",
					ResourceTool.getResource("IntegratorConfig.TableCaption.ClearIntegrators1"),
					ResourceTool.getResource("IntegratorConfig.TableCaption.ClearIntegrators2"));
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
		// Only the input address (1) and the clear setting (3) fall through to editable; the label
		// and the result address stay read-only.
		switch (columnIndex) {
		case 0:
			result = false;
			break;
		case 2:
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
		Class result = null;
		// The class comes from row 0's value, so the JTable picks its renderer and editor from
		// that value's runtime type. This relies on row 0 returning a non-null value in the
		// column.
		result = getValueAt(0, columnIndex).getClass();
		return result;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object result = null;

		switch (columnIndex) {
		case 0:
			// Example: the third of eight sub-items shows as 3/8.
			result = String.format("%d/%d",
					rowIndex + 1,
					m_Configuration.getNumberSubItems());
			break;
		case 1:
			result = m_Configuration.getInputValueAddress(rowIndex + 1).getValue();
			break;
		case 2:
			// Unlike the other columns, this returns the result-address object itself rather than
			// unwrapping it with getValue, so getColumnClass reports that object's class.
			result = m_Configuration.getResultValueAddress(rowIndex + 1);
			break;
		case 3:
			result = m_Configuration.getClearIntegratorSetting(rowIndex + 1).getValue();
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
			// An Integer is stored as is and a String is parsed first; any other type leaves the
			// address unchanged.
			if (value instanceof Integer) {
				int intvalue = (Integer) value;
				m_Configuration.getInputValueAddress(rowIndex + 1).setValue(intvalue);
			}
			if (value instanceof String) {
				// A non-numeric string makes Integer.parseInt throw NumberFormatException, which
				// leaves the method before the update event fires.
				int intvalue = Integer.parseInt((String) value);
				m_Configuration.getInputValueAddress(rowIndex + 1).setValue(intvalue);
			}
			break;
		case 3:
			// Only a ClearIntegratorSettingType is accepted; other values are ignored.
			if (value instanceof IIntegratorConfiguration.ClearIntegratorSettingType) {
				IIntegratorConfiguration.ClearIntegratorSettingType state = (IIntegratorConfiguration.ClearIntegratorSettingType) value;
				m_Configuration.getClearIntegratorSetting(rowIndex + 1).setValue(state);
			}
			break;
		default:
			break;
		}
		// This fires for every column, even when nothing was stored.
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
		// Only columns 1 and 3 map to an Element; every other column yields null.
		Element<?> result = null;

		switch (column) {
		case 1:
			result = m_Configuration.getInputValueAddress(row + 1);
			break;
		case 3:
			result = m_Configuration.getClearIntegratorSetting(row + 1);
			break;
		default:
			break;
		}
		return result;
	}
}
