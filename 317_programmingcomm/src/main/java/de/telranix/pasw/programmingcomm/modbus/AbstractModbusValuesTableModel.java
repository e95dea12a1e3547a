package de.telranix.pasw.programmingcomm.modbus;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Abstract Tablemodel for the Table to show the modbus values
 *****************************************************************************/
public abstract class AbstractModbusValuesTableModel extends AbstractTableModel implements ListDataListener {

    /** list which holds the values shown in the table*/
    private final List<ModbusValue> m_DisplayedModbusValueList = new ArrayList<ModbusValue>();

    /** list which holds the source values*/
    private List<ModbusValue> m_ModbusValuesList;

    /** the currently used modbus function*/
    private ModbusFunction m_ModbusFunction;

     /**
      *
      * @param modbusFuntion sets the current used modbus functions
     ***************************************************************************/
    public void setModbusFuntion (ModbusFunction modbusFuntion) {
        m_ModbusFunction = modbusFuntion;
    }

    public ModbusFunction getModbusFuntion () {
        return m_ModbusFunction;
    }

    /**
     * Sets the current list of values
     * @param areaRequests to hold the current list of arearequests aka values
     *****************************************************************************/
    public void setValueList(List<ModbusValue> areaRequests) {
        // The list is kept by reference and re-read by changeValues. Its entries are appended to
        // the rows already shown.
        m_ModbusValuesList = areaRequests;
        m_DisplayedModbusValueList.addAll(areaRequests);
    }

    @Override
    public int getRowCount() {
        return m_DisplayedModbusValueList.size();
    }

    @Override
    public int getColumnCount() {
        // Only columns 0 to 2 are reported, so these are the columns a table displays.
        return 3;
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        final ModbusValue currArea = m_DisplayedModbusValueList.get(rowIndex);
        Object value = null;
        switch (columnIndex) {
            case 0:
                // One-based row number: row 0 shows 1.
                value = rowIndex + 1;
                break;

            case 1:
                value = currArea.getValueTitle();
                break;

            case 2:
                value = currArea.getValueFormat();
                break;

            case 3:
                value = currArea;      //the value
                break;
        }

        return value;
    }

    /**
     * adds a value to the list of values
     * @param value to be addded to the list and to the table
     *****************************************************************************/
    public void addValue(ModbusValue value) {
        // The size before adding is the index of the new row, e.g. 4 rows before gives row 4.
        final int earlierSize = m_DisplayedModbusValueList.size();
        if(m_DisplayedModbusValueList.add(value)) {
            fireTableRowsInserted(earlierSize, m_DisplayedModbusValueList.size()-1);
        }
    }

    /**
     * removes a value from the list of values and from the table
     * @param value to be removed
     *****************************************************************************/
    public void removeValue(ModbusValue value) {
        if(m_DisplayedModbusValueList.contains(value)) {
            // Index is taken before removal; remove(Object) drops the first equal entry, the same
            // one indexOf found.
            final int index = m_DisplayedModbusValueList.indexOf(value);
            m_DisplayedModbusValueList.remove(value);
            fireTableRowsDeleted(index, index);
        }
    }

    /**
     * Rebuilds the rows from the list given to setValueList, dropping values added or removed
     * through addValue/removeValue. setValueList must have been called first, since addAll(null)
     * throws.
     */
    public void changeValues() {
        //set the new values to the list
        m_DisplayedModbusValueList.clear();
        m_DisplayedModbusValueList.addAll(m_ModbusValuesList);
        fireTableDataChanged();
    }

    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        // rowIndex must be a valid row of the displayed list.
        final ModbusValue AreaToChange = m_DisplayedModbusValueList.get(rowIndex);

        switch (columnIndex) {
            case 1:
                AreaToChange.setValueTitle((String)aValue);
                fireTableDataChanged();
                break;

            case 2:
                AreaToChange.setValueFormat((ModbusValueFormat)aValue);
                fireTableDataChanged();
                break;
        }

        fireTableCellUpdated(rowIndex, columnIndex);
    }

    @Override
    public boolean isCellEditable (final int rowIndex, final int colIndex) {
        boolean r;
        switch (colIndex) {
            case 1:
                r = true;
                break;

            case 2:
                // The modbus function must be set before column 2 is queried; a switch on null
                // throws NullPointerException. Coil functions offer at most BITVALUE, so their
                // format is not editable.
                switch(m_ModbusFunction) {
                case ReadCoilStatus:
                case ReadInputStatus:
                case ForceSingleCoil:
                case ForceMultipleCoils:
                    r = false;
                    break;
                default:
                    r = true;
                }
                break;

            default:
                r = false;
                break;
        }

        return r;
    }

    @Override
    public Class getColumnClass(final int c) {
        Class classValue;

        if (m_DisplayedModbusValueList.isEmpty()) {
            classValue = Object.class;  //Note, getValueAt(0, c) is wrong if table is empty!
        } else {
            classValue = getValueAt(0, c).getClass();
        }
        return classValue;
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
        fireTableRowsInserted(e.getIndex0(), e.getIndex1());
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
        fireTableRowsDeleted(e.getIndex0(), e.getIndex1());
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
        fireTableRowsUpdated(e.getIndex0(), e.getIndex1());
    }
}
