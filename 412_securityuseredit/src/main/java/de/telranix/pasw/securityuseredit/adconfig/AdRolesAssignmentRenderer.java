package de.telranix.pasw.securityuseredit.adconfig;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the AD roles mapped to a role; the whole mapping is repeated as tooltip, since it may be
 * wider than the column.
 */
class AdRolesAssignmentRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        String mapping = value == null ? "" : value.toString();
        setToolTipText(mapping.isEmpty() ? null : MultilineTooltip.splitToolTip(mapping));
        return result;
    }
}
