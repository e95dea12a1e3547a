/*
 * Looks up localized UI strings in the resource bundle that sits next to this class, through
 * NbBundle, with one static accessor per key. Accessors that take an argument pass it into the
 * message's placeholder. The private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.securityui.propertyeditors;

import org.openide.util.NbBundle;

class Bundle {

    static String ColumnHeaderPermissions() {
        return NbBundle.getMessage(Bundle.class, "ColumnHeaderPermissions");
    }

    static String ColumnHeaderRoleName() {
        return NbBundle.getMessage(Bundle.class, "ColumnHeaderRoleName");
    }

    static String ColumnHeaderSelected() {
        return NbBundle.getMessage(Bundle.class, "ColumnHeaderSelected");
    }

    static String PasswordPropertyEditorSupport_Password_Lock_ActiveDirectory() {
        // The bundle key uses dots, while the method name uses underscores in their place.
        return NbBundle.getMessage(Bundle.class, "PasswordPropertyEditorSupport.Password.Lock.ActiveDirectory");
    }

    static String PermissionsDesc() {
        return NbBundle.getMessage(Bundle.class, "PermissionsDesc");
    }

    static String RoleNameColumnHeader() {
        return NbBundle.getMessage(Bundle.class, "RoleNameColumnHeader");
    }

    static String RoleNameColumnHeaderDesc() {
        return NbBundle.getMessage(Bundle.class, "RoleNameColumnHeaderDesc");
    }

    /**
     * RoleNode passes the number of cached permission entries, so the message can show a count.
     */
    static String Role_Permissions(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "Role.Permissions", arg0);
    }

    static String RolesDescription(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "RolesDescription", arg0);
    }

    /**
     * Receives the raw permission name for which no descriptor was resolved.
     */
    static String UnknownPerm(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "UnknownPerm", arg0);
    }

    private Bundle() {
    }
}
