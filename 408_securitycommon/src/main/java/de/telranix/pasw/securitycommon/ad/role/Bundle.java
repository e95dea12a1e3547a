/*
 * Gives typed static accessors for localized role display names, each of which looks up one fixed
 * key through NetBeans NbBundle.getMessage. NbBundle resolves the key in the resource bundle named
 * Bundle in this class's package, and uses a locale variant when one exists. Each key must be
 * present in that properties file, or the lookup throws MissingResourceException.
 */
package de.telranix.pasw.securitycommon.ad.role;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this package can call the accessors; AdUserActionTestingRole
 * uses the ActionTesting one.
 */
class Bundle {

    /**
     * Each method name is its key with the dots turned into underscores; keep the two in step when
     * adding an entry.
     */
    static String ActiveDirectoryRoleManager_DisplayName_ActionTesting() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.ActionTesting");
    }

    static String ActiveDirectoryRoleManager_DisplayName_Admin() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.Admin");
    }

    static String ActiveDirectoryRoleManager_DisplayName_Analyst() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.Analyst");
    }

    static String ActiveDirectoryRoleManager_DisplayName_CommissioningEngineer() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.CommissioningEngineer");
    }

    static String ActiveDirectoryRoleManager_DisplayName_Editor() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.Editor");
    }

    static String ActiveDirectoryRoleManager_DisplayName_Electrician() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.Electrician");
    }

    static String ActiveDirectoryRoleManager_DisplayName_EnergyCommissioner() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.EnergyCommissioner");
    }

    static String ActiveDirectoryRoleManager_DisplayName_ITStaff() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.ITStaff");
    }

    static String ActiveDirectoryRoleManager_DisplayName_Observer() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.Observer");
    }

    static String ActiveDirectoryRoleManager_DisplayName_Operator() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.Operator");
    }

    static String ActiveDirectoryRoleManager_DisplayName_Supervisor() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.Supervisor");
    }

    static String ActiveDirectoryRoleManager_DisplayName_SysAdmin() {
        return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleManager.DisplayName.SysAdmin");
    }

    /**
     * Private constructor: the class holds only static lookups and is never instantiated.
     */
    private Bundle() {
    }
}
