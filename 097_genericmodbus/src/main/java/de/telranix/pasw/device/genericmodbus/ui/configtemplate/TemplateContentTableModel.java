/*
 * Table model that exposes a modbus template's value packets, one row per packet, in two read-only
 * columns that both hold the whole packet object, leaving the column renderers to choose what to
 * show. Row count and cell values read the template's packet array live on each call instead of
 * storing rows in DefaultTableModel's own data. Setting a template fires a data-changed event so
 * the table queries again. A null template gives zero rows and null cell values.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import javax.swing.table.DefaultTableModel;

/**
 * displays the values from a given modbustemplate
 */
public class TemplateContentTableModel extends DefaultTableModel {

  /**
   * May be null, in which case the model reports no rows.
   */
  private Xmlmodbustemplate m_ModbusTemplate = null;

  public TemplateContentTableModel(Xmlmodbustemplate template) {
    m_ModbusTemplate = template;
    updateModel();
  }

  public void setModbusTemplate(Xmlmodbustemplate template) {
    m_ModbusTemplate = template;
    updateModel();
  }

  public int getRowCount() {
    int rowCount = 0;
    if (m_ModbusTemplate != null) {
      rowCount = m_ModbusTemplate.getModbusvaluepacketsArray().length;
    }
    return rowCount;
  }

  public int getColumnCount() {
    int columnCount = 2;
    return columnCount;
  }

  /**
   * Returns null when there is no template or rowIndex lies past the array's end, so callers such
   * as the right-cell renderer must cope with a null packet.
   */
  public Xmlmodbusvaluepacket getModbusValuePacket(int rowIndex) {
    Xmlmodbusvaluepacket modbusValuePacket = null;
    if ((m_ModbusTemplate != null) && (rowIndex < m_ModbusTemplate.getModbusvaluepacketsArray().length)) {
      modbusValuePacket = m_ModbusTemplate.getModbusvaluepacketsArray(rowIndex);
    }
    return modbusValuePacket;

  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    Object value = null;
    if (m_ModbusTemplate != null) {
      // Indexes the array directly; the table only asks for rows below getRowCount.
      Xmlmodbusvaluepacket modbusValuePacket = m_ModbusTemplate.getModbusvaluepacketsArray()[rowIndex];
      switch (columnIndex) {
        case 0:
          value = modbusValuePacket;
          break;
        case 1:
          value = modbusValuePacket;
          break;
        case 2:
          value = modbusValuePacket;
          break;
      }
    }
    return value;
  }

  public Class<?> getColumnClass(int columnIndex) {
    return super.getColumnClass(columnIndex);
  }

  /**
   * Fired from the constructor and from setModbusTemplate, so that attached tables re-read row
   * count and values.
   */
  private void updateModel() {
    fireTableDataChanged();
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return false;
  }

}
