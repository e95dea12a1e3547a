package de.telranix.pasw.securityuseredit.adconfig;

import de.telranix.pasw.securitycommon.ad.IActiveDirectoryRole;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the role column of the AD role table: the display name of the {@link IActiveDirectoryRole}
 * (its name when it has none), with its help text as tooltip.
 */
class AdRoleRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof IActiveDirectoryRole) {
            IActiveDirectoryRole role = (IActiveDirectoryRole) value;
            setText(role.getDisplayName() != null ? role.getDisplayName() : role.getName());
            setToolTipText(role.getHelpText() != null ? MultilineTooltip.splitToolTip(role.getHelpText()) : null);
        }
        return result;
    }
}
