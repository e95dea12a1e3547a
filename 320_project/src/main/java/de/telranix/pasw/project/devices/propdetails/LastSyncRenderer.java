/*
 * Renders table cells holding a LastSyncProperty as its display text. Any other value, including
 * null, shows "--".
 */
package de.telranix.pasw.project.devices.propdetails;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LastSyncRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        String sValue = value instanceof LastSyncProperty ? ((LastSyncProperty) value).toDisplayString() : "--";
        // Passing the text to the superclass keeps the default label styling for selection and
        // focus. The renderer returns itself as the configured component.
        super.getTableCellRendererComponent(table, sValue, isSelected, hasFocus, row, column);
        return this;
    }

}
