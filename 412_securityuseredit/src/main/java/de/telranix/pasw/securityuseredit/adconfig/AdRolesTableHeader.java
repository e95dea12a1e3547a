package de.telranix.pasw.securityuseredit.adconfig;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Header of the AD role table that explains each column in its tooltip.
 */
class AdRolesTableHeader extends JTableHeader {

    public AdRolesTableHeader(JTable table) {
        super(table.getColumnModel());
        setTable(table);
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        int column = columnAtPoint(event.getPoint());
        if (column == -1) {
            return null;
        }
        // the view index may differ from the model index when the user moved a column
        switch (getTable().convertColumnIndexToModel(column)) {
            case AdConfigPanel.COLUMN_ASSIGNED_GRIDVIS_ROLE:
                return MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_Table_Column_GridVisRole(AdConfigPanelUtils.getAppName()));
            case AdConfigPanel.COLUMN_AD_ROLES:
                return MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_Table_Column_AdRole());
            default:
                return null;
        }
    }
}
