package de.telranix.pasw.device.ui.configuration.recordindependentvalues.valuelist;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer for the record value table. The cell colors follow the state of the row's record
 * value element, as decided by the given color setter.
 */
public class RecordConfigCellRenderer extends DefaultTableCellRenderer {

    private final RecordConfigCellColorSetter m_ColorSetter;

    public RecordConfigCellRenderer(RecordConfigCellColorSetter colorSetter) {
        m_ColorSetter = colorSetter;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        m_ColorSetter.setTableColor(this, table, isSelected, table.convertRowIndexToModel(row));
        return this;
    }
}
