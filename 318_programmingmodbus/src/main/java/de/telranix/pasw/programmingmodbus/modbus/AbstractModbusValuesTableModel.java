/*
 * Shows a list of Modbus values as a Swing table whose rows give a 1-based row number, the value
 * title and its format. setValueList keeps a reference to the caller's list, and changeValues
 * copies it into a separate displayed list, so later changes to the source list only show after
 * changeValues runs again. addValue and removeValue edit only the displayed copy and fire matching
 * row events. The function set through setModbusFuntion decides whether format cells are editable,
 * so set it before the table asks about column 2. As a ListDataListener the model passes list
 * event index ranges on as row insert, delete and update notifications.
 */
package de.telranix.pasw.programmingmodbus.modbus;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

public abstract class AbstractModbusValuesTableModel extends AbstractTableModel implements ListDataListener {

	/**
	 * Rows actually shown: a private copy, kept apart from the list handed to setValueList.
	 */
	private final List<ModbusValue> m_DisplayedModbusValueList = new ArrayList<>();
	/**
	 * Caller's list, read only when changeValues copies it into the displayed list.
	 */
	private List<ModbusValue> m_ModbusValuesList;
	private ModbusFunction m_ModbusFunction;

	public void setModbusFuntion(ModbusFunction modbusFunction) {
		m_ModbusFunction = modbusFunction;
	}

	public ModbusFunction getModbusFuntion() {
		return m_ModbusFunction;
	}

	/**
	 * Lösche alle bisherigen Werte und übernimm von <code>modbusValuesList</code>
	 *
	 * @param modbusValuesList Eine Liste mit Modbuswerten die <b>nicht null</b> sein darf!
	 */
	public void setValueList(List<ModbusValue> modbusValuesList) {
		//Übernimm die referenz der Liste
		m_ModbusValuesList = modbusValuesList;

		changeValues();
	}

	// <editor-fold defaultstate="collapsed" desc=" Interface AbstractTableModel ">
	@Override
	public int getRowCount() {
		// Counts the displayed copy, so entries added to the source list after the last
		// changeValues are not counted.
		return m_DisplayedModbusValueList.size();
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ModbusValue modbusValue = m_DisplayedModbusValueList.get(rowIndex);
		Object result = null;

		switch (columnIndex) {
			case 0:
				// Row index 0 shows as 1, index 4 as 5.
				result = rowIndex + 1;
				break;
			case 1:
				result = modbusValue.getValueTitle();
				break;
			case 2:
				result = modbusValue.getValueFormat();
				break;
			case 3:
				result = modbusValue;
				break;
		}

		return result;
	}
	// </editor-fold>

	public void addValue(ModbusValue value) {
		// The size before adding is the new row's index: with 5 rows the event covers row 5 to 5.
		int oldSize = m_DisplayedModbusValueList.size();
		if (m_DisplayedModbusValueList.add(value)) {
			fireTableRowsInserted(oldSize, m_DisplayedModbusValueList.size() - 1);
		}
	}

	public void removeValue(ModbusValue value) {
		if (m_DisplayedModbusValueList.contains(value)) {
			// The index must be read before removal; with duplicates both indexOf and
			// remove(Object) act on the first equal entry, so the event names the removed row.
			int selectedRow = m_DisplayedModbusValueList.indexOf(value);
			m_DisplayedModbusValueList.remove(value);
			fireTableRowsDeleted(selectedRow, selectedRow);
		}
	}

	public void changeValues() {
		m_DisplayedModbusValueList.clear();
		m_DisplayedModbusValueList.addAll(m_ModbusValuesList);
		// The whole content was replaced, so a full refresh is fired instead of row ranges.
		fireTableDataChanged();
	}

	//<editor-fold defaultstate="collapsed" desc=" Interface + und ListDataListener ">
	@Override
	public void setValueAt(Object value, int row, int col) {
		ModbusValue modbusValue = m_DisplayedModbusValueList.get(row);

		switch (col) {
			case 1:
				modbusValue.setValueTitle((String) value);
				fireTableDataChanged();
				break;
			case 2:
				modbusValue.setValueFormat((ModbusValueFormat) value);
				fireTableDataChanged();
				break;
		}

		fireTableCellUpdated(row, col);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		boolean result = false;

		switch (col) {
			case 1:
				result = true;
				break;

            case 2:
                // Coil and discrete-input functions carry single bits, so their format is fixed;
                // every other function allows choosing a format.
                switch (m_ModbusFunction) {
                    case ReadCoilStatus:
                    case ReadInputStatus:
                    case ForceSingleCoil:
                    case ForceMultipleCoils:
                        result = false;
                        break;

                    default:
                        result = true;
                }
		}
		return result;
	}

	@Override
	public Class getColumnClass(int colIndex) {
		Class result = null;

		if(colIndex == 4){
				result = String.class;
			}else if (m_DisplayedModbusValueList.isEmpty()) {
				// An empty table has no row 0 to take the class from.
				result = Object.class;
			}else {
			// The class comes from the first row's cell, e.g. Integer for column 0 because
			// rowIndex + 1 is boxed.
			result = getValueAt(0, colIndex).getClass();
			}

		return result;
	}

	//</editor-fold>

	/*
	* überschreiben von interface ListDataListener
	*/
	@Override
	public void intervalAdded(ListDataEvent evt) {
		// Both event indices are inclusive, as the table events expect, so they pass through
		// unchanged.
		fireTableRowsInserted(evt.getIndex0(), evt.getIndex1());
	}

	@Override
	public void intervalRemoved(ListDataEvent evt) {
		fireTableRowsDeleted(evt.getIndex0(), evt.getIndex1());
	}

	@Override
	public void contentsChanged(ListDataEvent evt) {
	   fireTableRowsUpdated(evt.getIndex0(), evt.getIndex1());
	}
}
