package de.telranix.pasw.device.ui.configuration.modbusmaster;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Cell renderer for the scale factor column of the Modbus master table. Besides the element state
 * it shows the cell disabled while the scale factor cannot be edited (neither data type is a float
 * format).
 */
public class ScalingCellRenderer extends ModbusMasterConfigCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setEnabled(table.getModel().isCellEditable(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column)));
        return this;
    }
}
