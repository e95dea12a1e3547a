package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateData;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import javax.swing.table.DefaultTableModel;

/**
 * Table model for the modbusvaluepacket entries of a template. Each row holds one
 * modbusvaluepacket, shown in two columns.
 */
public class TemplateContentTableModel extends DefaultTableModel {

   /** Reference to data value */
   private ModbusTemplateData m_TemplateData = null;

   /**
    * Setup the model for the modbusvaluepacket data for current template.
    *
    * @param templateData current template to show in model
    */
   public TemplateContentTableModel(ModbusTemplateData templateData) {
      // The inherited data vector stays empty. Row count and cell values are read from the
      // template data instead.
      super();
      m_TemplateData = templateData;
      updateModel();
   }

   /**
    * Return the number of used rows for the table. This is the size of the configured modbus value
    * packets for this model.
    *
    * @return number of rows for the table
    */
   @Override
   public int getRowCount() {
      // The null branch also covers calls made while the superclass constructor runs, before the
      // field is assigned.
      return (m_TemplateData == null) ? 0 : m_TemplateData.getModbusvaluepacketsArray().length;
   }

   /**
    * Return the fixed number of columns currently used by the table.
    *
    * @return number of columns for the table
    */
   @Override
   public int getColumnCount() {
      // Two columns: the left renderer and the right renderer, both showing the same packet.
      return 2;
   }

   public Xmlmodbusvaluepacket getModbusValuePacket(int rowIndex) {
      Xmlmodbusvaluepacket result;

      // Only the upper bound is checked; indices past the last packet give null.
      if ((m_TemplateData != null) && (rowIndex < m_TemplateData.getModbusvaluepacketsArray().length)) {
         result = m_TemplateData.getModbusvaluepacketsArray()[rowIndex];
      } else {
         result = null;
      }
      return result;
   }

   /**
    * Method to get table object by row and column. The modbusvaluepacket of the row is returned for
    * the used columns.
    *
    * @param rowIndex current table row
    * @param columnIndex current table column
    * @return the object for the requested table entry or null
    */
   @Override
   public Object getValueAt(int rowIndex, int columnIndex) {
      Object result;

      if (m_TemplateData != null) {
         // rowIndex must be below getRowCount(). The array is read without a bounds check.
         Xmlmodbusvaluepacket valuepacket = m_TemplateData.getModbusvaluepacketsArray()[rowIndex];
         switch (columnIndex) {
            case 0: // left column
               // Both columns return the whole packet; each renderer picks out what it shows.
               result = valuepacket;
               break;
            case 1: // right column
               result = valuepacket;
               break;
            case 2: // custom column - not used
               result = valuepacket;
               break;
            default:
               result = null;
         }
      } else {
         result = null;
      }
      return result;
   }

   /**
    * Method to get column class instance by column index.
    *
    * @param columnIndex current table column
    * @return column class to render
    */
   @Override
   public Class<?> getColumnClass(int columnIndex) {
      // The inherited class is Object; this does not matter here because explicit renderers are
      // installed per column.
      return super.getColumnClass(columnIndex);
   }

   /**
    * Method to update the model.
    */
   private void updateModel() {
      //data changed, redisplay all
      fireTableDataChanged();
   }

   /**
    * Overridden method isCellEditable. No cell is editable.
    *
    * @param rowIndex current table row
    * @param columnIndex current table column
    * @return always <t>false</t>
    */
   @Override
   public boolean isCellEditable(int rowIndex, int columnIndex) {
      // The table is only used to select a row. Changes go through the append and edit dialogs.
      return false;
   }

}
