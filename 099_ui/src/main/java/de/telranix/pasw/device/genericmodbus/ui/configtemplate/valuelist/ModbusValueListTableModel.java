/*
 * Presents a RegisterValueList as a four-column Swing table: register position, value type, Modbus
 * value format and scaling. Cells are read from the list on every call, so the model keeps no copy
 * of its own, and changeValues only fires a data-changed event so that views read everything
 * again. Edits are written straight into the RegisterValue objects. A format change also raises a
 * property-change event for registered listeners. For coil and input status functions the position
 * is shown as register plus bit number, and only the scaling can be edited.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist;

import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValueList;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.DefaultTableModel;

/**
 * This class implements the TableModel for the display of the values
 * that are read from the Modbus.
 */
public class ModbusValueListTableModel extends DefaultTableModel
{

    /**
     * Das Format fuer die Anzeige der Skalierung
     *
     */
    private final static NumberFormat DOUBLE_FORMAT;
    /**
     * Built once and shared: a default-locale number format capped at five fraction digits, so
     * 0.1234567 is shown as 0.12346 in an English locale. The same instance parses edited scaling
     * text, so display and input follow one locale.
     */
    static
    {
        NumberFormat doubleformat = NumberFormat.getNumberInstance();
        doubleformat.setMaximumFractionDigits(5);
        DOUBLE_FORMAT = doubleformat;
    }

    /**
     * Held by reference; setValueAt changes the RegisterValue entries of this list directly.
     */
    private final RegisterValueList m_ValueList;
    private final PropertyChangeSupport m_PropertyChangeSupport;

    public ModbusValueListTableModel(RegisterValueList valuelist)
    {
        m_ValueList = valuelist;
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
        // At construction no table listens yet; the same call made later through changeValues
        // makes attached views re-read row count and all cells.
        updateModel();
    }

    /**
     * Call after the underlying list has changed.
     */
    public void changeValues()
    {
        updateModel();
    }

    /**
     * Gets the number of rows in this data table, 0 if there is no value list.
     */
    @Override
    public int getRowCount()
    {
        // A null list yields zero rows.
        return Optional.ofNullable(m_ValueList).
                map(list -> list.size()).
                orElse(0);
    }

    /**
     * Gets the number of columns in this data table.
     */
    @Override
    public int getColumnCount()
    {
        // The column order (0 position, 1 value type, 2 format, 3 scaling) is shared by
        // getValueAt, getColumnClass, getColumnName, setValueAt and isCellEditable, so these must
        // be changed together.
        return 4;
    }

    /**
     * Gets the value at a particular row and column.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Object outValue;

        RegisterValue value = m_ValueList.get(rowIndex);
        switch (columnIndex)
        {
            case 0:
                outValue = calcPositionString(value);
                break;
            case 1:
                outValue = RegisterValue.getDisplayString(value);
                break;
            case 2:
                outValue = value.getModbusValueFormat();
                break;
            case 3:
                // Scaling is handed out as formatted text, which matches column class String, so a
                // text editor returns a String that setNewScaling parses.
                outValue = DOUBLE_FORMAT.format(value.getScaling());
                break;
            default:
                outValue = null;
                break;
        }

        return outValue;
    }

    private String calcPositionString(RegisterValue value)
    {
        String outValue;
        // Only ReadInputStatus and ReadCoilStatus use register/bit notation; every other function
        // shows the plain address.
        switch (m_ValueList.getModbusFunction())
        {
            case ReadInputStatus:
            case ReadCoilStatus:
                outValue = calcBitPositionString(value);
                break;

            default:
                outValue = Integer.toString(value.getModbusAddress());
        }

        return outValue;
    }

    private String calcBitPositionString(RegisterValue value)
    {
        /*
         * Die Modbusadresse ist noch die Registeradresse, diese wird zerlegt in
         * Modbusadresse und Bitadresse und angezeigt
         */
        int startregister = m_ValueList.getStartAddress();
        // The offset is split into 16 bits per register. Example: start 100 and address 137 give
        // offset 37, 37 / 16 = 2 and 37 % 16 = 5, shown as "102 / bit : 5".
        int offset = value.getModbusAddress() - startregister;
        return String.format("%d / bit : %d", offset / 16 + startregister, offset % 16);
    }

    public RegisterValue getRegisterValue(int rowIndex)
    {
        return m_ValueList.get(rowIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        Class<?> outClass;
        switch (columnIndex)
        {
            case 2:
                // Declaring ModbusValueFormat lets a JTable pick a renderer or editor registered
                // for that class.
                outClass = ModbusValueFormat.class;
                break;

            case 3:
                // Scaling
                outClass = String.class;
                break;

            default:
                // Columns 0 and 1 fall back to the superclass, which reports Object.class.
                outClass = super.getColumnClass(columnIndex);
                break;
        }
        return outClass;
    }

    @Override
    public String getColumnName(int column)
    {
        String outString;
        switch (column)
        {
            case 0:
                outString = Bundle.ModbusValueListTableModel_ModbusRegister();
                break;
            case 1:
                outString = Bundle.ModbusValueListTableModel_ValueType();
                break;
            case 2:
                outString = Bundle.ModbusValueListTableModel_ValueFormat();
                break;
            case 3:
                outString = Bundle.ModbusValueListTableModel_Scaling();
                break;
            default:
                outString = "";
                break;
        }
        return outString;
    }

    /**
     * The same shared instance used for display and parsing.
     */
    public NumberFormat getDoubleFormat()
    {
        return DOUBLE_FORMAT;
    }

    public ValueType getValueType(int row)
    {
        return m_ValueList.get(row).getValueType();
    }

    private void updateModel()
    {
        fireTableDataChanged();
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        RegisterValue value = m_ValueList.get(rowIndex);
        switch (columnIndex)
        {
            case 2:
                // The cast expects the editor of column 2 to deliver a ModbusValueFormat. Edits to
                // columns 0 and 1 are ignored, and isCellEditable never allows them anyway.
                setNewModbusValueFormat(value, (ModbusValueFormat) aValue, rowIndex);
                break;

            case 3:
                setNewScaling(value, aValue, rowIndex);
                break;

            default:
                // nichts zu tun
                break;
        }
    }

    private void setNewScaling(RegisterValue value, Object aValue, int rowIndex)
    {
        // NumberFormat.parse reads the leading number, so "1.5x" gives 1.5. Text with no leading
        // number throws ParseException, which is logged, and the scaling stays unchanged.
        if (aValue instanceof String)
        {
            try
            {
                // Scaling als String kommt von der Eingabe
                float myvalue = DOUBLE_FORMAT.parse((String) aValue).floatValue();
                value.setScaling(myvalue);
            }
            catch (ParseException exc)
            {
                Logger.getLogger(ModbusValueListTableModel.class.getName()).log(Level.WARNING, "Exception", exc);
            }
        }

        // Numbers are stored as float; values of any other type leave the scaling unchanged.
        if (aValue instanceof Number)
        {
            value.setScaling(((Number) aValue).floatValue());
        }
        // Fired even when nothing was stored, so the view shows the stored scaling again instead
        // of the rejected text.
        fireTableCellUpdated(rowIndex, 3);
    }

    private void setNewModbusValueFormat(RegisterValue value, ModbusValueFormat newFormat, int rowIndex)
    {
        // The old format is captured before it is overwritten so the event can carry both values.
        ModbusValueFormat oldFormat = value.getModbusValueFormat();

        value.setModbusValueFormat(newFormat);
        fireTableCellUpdated(rowIndex, 2);

        // Listener ueber das geaenderte ValueFormat informieren
        PropertyChangeEvent evt = new PropertyChangeEvent(this, ModbusValueFormat.getPropNameValueFormat(), oldFormat, newFormat);
        // PropertyChangeSupport drops the event when old and new are equal and non-null, so
        // picking the same format again notifies nobody. Listeners can register for the name from
        // ModbusValueFormat.getPropNameValueFormat.
        m_PropertyChangeSupport.firePropertyChange(evt);
    }

    /**
     * For coil and input status values only the scaling can be changed,
     * for all other values the ModbusFormat and the scaling.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        boolean isEditable;

        // Column 3 is editable for every function; column 2 is editable only for functions other
        // than coil and input status.
        switch (m_ValueList.getModbusFunction())
        {
            case ReadCoilStatus:
            case ReadInputStatus:
                isEditable = (columnIndex == 3);   // Scaling
                break;

            default:
                isEditable = (columnIndex == 2 || columnIndex == 3);
                break;
        }

        return isEditable;
    }

    /**
     * Listeners added here receive the value-format events fired by setNewModbusValueFormat.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

}
