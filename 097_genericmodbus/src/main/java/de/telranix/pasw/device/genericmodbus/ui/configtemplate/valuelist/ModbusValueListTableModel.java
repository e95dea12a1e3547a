/*
 * Presents a RegisterValueList as a Swing table of register address, value type text, value format
 * and scaling, and lets the user edit the format and scaling in place. The list is held by
 * reference and read afresh on every call, so changeValues must be called after the list is
 * changed elsewhere to redraw attached views. A format edit writes into the RegisterValue, updates
 * the cell and then sends a PROPERTY_VALUEFORMAT change to the listeners registered here; a
 * scaling edit only updates the cell.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValueList;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.table.DefaultTableModel;

public class ModbusValueListTableModel extends DefaultTableModel {

  /**
   * Uses the default locale both to show and to parse scaling, so in a German locale 0.5 appears
   * as "0,5" and "0,5" is read back as 0.5.
   */
  private final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();

  private final RegisterValueList m_ValueList;
  private final PropertyChangeSupport m_PropertyChangeSupport;

  public ModbusValueListTableModel(RegisterValueList valueList) {
    super();
    m_ValueList = valueList;

    // init
    m_PropertyChangeSupport = new PropertyChangeSupport(this);
    updateModel();
  }

  /**
   * Tells attached tables to reload all rows and cells from the list.
   */
  public void changeValues() {
    updateModel();
  }

  @Override
  public int getRowCount() {
    int rowCount = 0;
    // A null list yields zero rows.
    if (this.m_ValueList != null) {
      rowCount = this.m_ValueList.size();
    }
    return rowCount;
  }

  @Override
  public int getColumnCount() {
    return 4;
  }

  @Override
  public Object getValueAt(int row, int column) {
    RegisterValue value = this.m_ValueList.get(row);
    Object result = null;
    switch (column) {
      case 0: //register address
        result = value.getModbusAddress();
        break;
      case 1: //value type displayString
        result = RegisterValue.getDisplayString(value);
        break;
      case 2: //modbus value format
        result = value.getModbusValueFormat();
        break;
      case 3: //scaling
        // Scaling is shown as locale-formatted text, which is why getColumnClass reports String
        // for column 3 and setValueAt accepts String input.
        result = DOUBLE_FORMAT.format(value.getScaling());
        break;
      case 4:
        result = value;
        break;
    }
    return result;
  }

  @Override
  public Class<?> getColumnClass(int column) {
    // Columns without a case here keep the class that DefaultTableModel reports.
    Class c = super.getColumnClass(column);
    switch (column) {
      case 2:
        c = ModbusValueFormat.class;
        break;
      case 3:
        c = String.class;
        break;
    }
    return c;
  }

  @Override
  public String getColumnName(int column) {
    String columnName = "";
    switch (column) {
      case 0:
        columnName = ResourceTool.getResource("ModbusValueListTableModel.ModbusRegister");
        break;
      case 1:
        columnName = ResourceTool.getResource("ModbusValueListTableModel.ValueType");
        break;
      case 2:
        columnName = ResourceTool.getResource("ModbusValueListTableModel.ValueFormat");
        break;
      case 3:
        columnName = ResourceTool.getResource("ModbusValueListTableModel.Scaling");
        break;
    }
    return columnName;
  }

  /**
   * @return the DOUBLE_FORMAT
   */
  public NumberFormat getDoubleFormat() {
    return DOUBLE_FORMAT;
  }

  public ValueType getValueType(int row) {
    return this.m_ValueList.get(row).getValueType();
  }

  private void updateModel() {
    this.fireTableDataChanged();
  }

  @Override
  public void setValueAt(Object aValue, int row, int column) {
    RegisterValue registerValue = this.m_ValueList.get(row);
    switch (column) {
      case 2: //modbus value format
        ModbusValueFormat oldModbusValueFormat = registerValue.getModbusValueFormat();
        ModbusValueFormat newModbusValueFormat = (ModbusValueFormat) aValue;

        registerValue.setModbusValueFormat((ModbusValueFormat) aValue);

        this.fireTableCellUpdated(row, 2);

        // The old format is read before the setter runs, so listeners receive both values;
        // PropertyChangeSupport sends nothing when old and new are equal and non-null.
        PropertyChangeEvent evt = new PropertyChangeEvent(this, "PROPERTY_VALUEFORMAT", oldModbusValueFormat, newModbusValueFormat);
        m_PropertyChangeSupport.firePropertyChange(evt);
        break;
      case 3: //scaling
        if (aValue instanceof String) {
          try {
            // For example, "1.5" in an English locale becomes 1.5f; unparseable text is printed to
            // stderr and leaves the scaling unchanged.
            registerValue.setScaling(DOUBLE_FORMAT.parse((String) aValue).floatValue());
          } catch (ParseException ex) {
            System.err.println(ex.toString());
          }
        }
        // Covers editors that deliver a Number instead of text.
        if (aValue instanceof Number) {
          registerValue.setScaling(((Number) aValue).floatValue());
        }

        // Fires even when parsing failed, so the table redraws the scaling that is still stored.
        this.fireTableCellUpdated(row, 3);
        break;
    }
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    boolean result = false;
    // With ReadCoilStatus or ReadInputStatus only scaling can be edited; with any other function,
    // format and scaling can. Address and value type are never editable.
    switch (this.m_ValueList.getModbusFunction()) {
      case ReadCoilStatus:
      case ReadInputStatus:
        result = (column == 3); //only one cell is editable
        break;
      default:
        result = column == 2 || column == 3; //two cells are editable
    }
    return result;
  }

    /**
     * Registered listeners get the PROPERTY_VALUEFORMAT events that setValueAt fires for column 2.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }
    
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
    
}
