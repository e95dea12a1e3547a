/*
 * Presents the counter presets of an ICounterPresettings as a Swing table with one row per
 * counter. Column 0 holds the counter's translated name, column 1 its editable preset value, and
 * an optional column 2 its scaled value string. Rows map to counters through a Types array
 * captured in the constructor, while getRowCount reads the live counter collection on each call.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICounterPresettings;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.Types;

import javax.swing.table.AbstractTableModel;

public class CounterPresetConfigTableModel extends AbstractTableModel
        implements ITableModelElement {

  private final ICounterPresettings m_Configuration;
  /**
   * Counter order is fixed at construction; getValueAt, setValueAt and getElementFromCell all turn
   * a row index into a counter through this array.
   */
  private final Types[] m_Types;

  public CounterPresetConfigTableModel(ICounterPresettings config) {
    m_Configuration = config;
    Types[] types = new Types[0];
    m_Types = m_Configuration.getCounters().toArray(types);
  }

  @Override
  public int getRowCount() {
    return m_Configuration.getCounters().size();
  }

  @Override
  public int getColumnCount() {
    // A third column appears only if at least one counter has a non-null scaled value string; with
    // counters A and B where only B has one, the loop returns 3.
    int colcount = 2;
    for (int i = 0; i < getRowCount(); i++) {
      Types type = m_Types[i];
      if (m_Configuration.getScaledValueString(type) != null) {
        colcount = 3;
      }
    }
    return colcount;
  }

  @Override
  public String getColumnName(int column) {
    String result = null;
    if (column == 1) {
      result = ResourceTool.getResource("CounterPresetConfig.Table.Countervalues");
    }
    return result;
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    boolean result = false;
    switch (columnIndex) {
      case 0:
        result = false;
        break;
      case 1:
        result = true;
        break;
      default:
        result = false;
        break;
    }
    return result;
  }

  @Override
  public Class<?> getColumnClass(int columnIndex) {
    // The column class is taken from the runtime type of row 0's value, so every row is assumed to
    // hold the same type in a column.
    return getValueAt(0, columnIndex).getClass();
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    Object result = null;
    Types type = m_Types[rowIndex];
    switch (columnIndex) {
      case 0:
        result = type.getTranslation();
        break;
      case 1:
        result = m_Configuration.getCountervalue(type).getValue();
        break;
      case 2:
        result = m_Configuration.getScaledValueString(type);
        break;
      default:
        break;
    }
    return result;
  }

  @Override
  public void setValueAt(Object value, int rowIndex, int columnIndex) {
    Types type = m_Types[rowIndex];
    if (columnIndex == 1) {
      // Integer, Long and String input all end up as a long preset, so a String "42" is stored as
      // 42L. A non-numeric String makes Long.parseLong throw before the update event fires. Other
      // types, and columns other than 1, change nothing but still fire the update.
      if (value instanceof Integer) {
        int intvalue = (Integer) value;
        m_Configuration.getCountervalue(type).setValue((long) intvalue);
      }
      if (value instanceof Long) {
        long longvalue = (Long) value;
        m_Configuration.getCountervalue(type).setValue(longvalue);
      }
      if (value instanceof String) {
        long longvalue = Long.parseLong((String) value);
        m_Configuration.getCountervalue(type).setValue(longvalue);
      }
    }
    this.fireTableCellUpdated(rowIndex, columnIndex);
  }

  @Override
  public Element<?> getElementFromCell(int row, int column) {
    Types type = m_Types[row];
    Element<?> result = null;
    // Only the value column maps to a configuration Element; the name and scaled columns yield
    // null.
    if (column == 1) {
      result = m_Configuration.getCountervalue(type);
    }
    return result;
  }
}
