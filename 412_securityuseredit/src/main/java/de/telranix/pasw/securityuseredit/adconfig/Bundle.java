/*
 * Static accessors for the localized texts of the Active Directory configuration UI: dialog
 * captions, tooltips, certificate messages and column headers. Each method passes one key to
 * NbBundle.getMessage, which reads it from this package's resource bundle; the method name is the
 * key with dots turned into underscores. A key missing from the bundle makes the call throw
 * MissingResourceException rather than return a fallback.
 */
package de.telranix.pasw.securityuseredit.adconfig;

import org.openide.util.NbBundle;

// CHECKSTYLE:OFF
class Bundle {

    /**
     * The dialog caption and text are separate keys under the same prefix, so they are looked up
     * independently.
     */
    static String AdConfigTopComponent_SaveDialog_Caption() {
        return NbBundle.getMessage(Bundle.class, "AdConfigTopComponent.SaveDialog.Caption");
    }

    static String AdConfigTopComponent_SaveDialog_Text() {
        return NbBundle.getMessage(Bundle.class, "AdConfigTopComponent.SaveDialog.Text");
    }

    static String AdConfigurationPanel_AdRoles_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.AdRoles.DisplayName");
    }

    /**
     * The argument fills the {0} placeholder of the message through MessageFormat.
     * AdRolesTableModel passes the application title from AdConfigPanelUtils.getAppName here.
     */
    static String AdConfigurationPanel_GridVisRole_DisplayName(Object Application_name_to_display_User_Management_roles_for) {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.GridVisRole.DisplayName", Application_name_to_display_User_Management_roles_for);
    }

    static String AdConfigurationPanel_Role_Permission_List_Caption() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.Role.Permission.List.Caption");
    }

    /**
     * Keys are matched literally, spelling included, so renaming a method without its key, or the
     * reverse, breaks the lookup.
     */
    static String AdConfigurationPanel_SSL_Certeficate_Import_Failed() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.SSL.Certeficate.Import.Failed");
    }

    static String AdConfigurationPanel_SSL_Certeficate_Imported() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.SSL.Certeficate.Imported");
    }

    static String AdConfigurationPanel_SSL_Restart_Info() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.SSL.Restart.Info");
    }

    /**
     * Accessors without arguments return the bundle text with no placeholder substitution.
     */
    static String AdConfigurationPanel_ToolTips_Ad_Enabled() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.Ad.Enabled");
    }

    static String AdConfigurationPanel_ToolTips_AnonymusAuthentication() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.AnonymusAuthentication");
    }

    static String AdConfigurationPanel_ToolTips_BindUser_Name() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.BindUser.Name");
    }

    static String AdConfigurationPanel_ToolTips_BindUser_PWD() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.BindUser.PWD");
    }

    static String AdConfigurationPanel_ToolTips_Domain() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.Domain");
    }

    static String AdConfigurationPanel_ToolTips_HostName() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.HostName");
    }

    static String AdConfigurationPanel_ToolTips_Port() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.Port");
    }

    static String AdConfigurationPanel_ToolTips_SSL() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.SSL");
    }

    static String AdConfigurationPanel_ToolTips_SSL_Certificate() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.SSL.Certificate");
    }

    static String AdConfigurationPanel_ToolTips_SearchDN() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.SearchDN");
    }

    static String AdConfigurationPanel_ToolTips_Table_Column_AdRole() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.Table.Column.AdRole");
    }

    /**
     * Same placeholder rule as the role header: the single argument becomes {0} in the tooltip
     * text.
     */
    static String AdConfigurationPanel_ToolTips_Table_Column_GridVisRole(Object Application_name_to_map_Active_Directory_roles_for) {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.Table.Column.GridVisRole", Application_name_to_map_Active_Directory_roles_for);
    }

    static String AdConfigurationPanel_ToolTips_UserSearchFilter() {
        return NbBundle.getMessage(Bundle.class, "AdConfigurationPanel.ToolTips.UserSearchFilter");
    }

    /**
     * CTL_ and HINT_ keys contain no dots, so these method names equal their keys exactly.
     */
    static String CTL_AdConfigAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_AdConfigAction");
    }

    static String CTL_AdConfigTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_AdConfigTopComponent");
    }

    static String HINT_AdConfigTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_AdConfigTopComponent");
    }

    /**
     * The private constructor leaves the class as a holder of static lookups only.
     */
    private Bundle() {
    }
}
// CHECKSTYLE:ON
