/*
 * Two-column table model that pairs application roles in read-only column 0 with editable Active
 * Directory role entries in column 1, under localized headers.
 */
package de.telranix.pasw.securityuseredit.adconfig;

import javax.swing.table.DefaultTableModel;

class AdRolesTableModel extends DefaultTableModel {

    /**
     * These fields are static, so the header texts and the application name are resolved once,
     * when the class is initialised.
     */
    private final static String DISPLAYNAME_GRIDVIS_ROLE = Bundle.AdConfigurationPanel_GridVisRole_DisplayName(AdConfigPanelUtils.getAppName());
    private final static String DISPLAYNAME_AD_ROLES = Bundle.AdConfigurationPanel_AdRoles_DisplayName();

    private final String[] m_ColNames = new String[]{
        DISPLAYNAME_GRIDVIS_ROLE,
        DISPLAYNAME_AD_ROLES};

    public AdRolesTableModel() {
    }

    @Override
    public int getColumnCount() {
        // The count is fixed at two to match m_ColNames, which getColumnName indexes directly.
        return 2;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return col != 0;
    }

    @Override
    public String getColumnName(int index) {
        return m_ColNames[index];
    }
}
