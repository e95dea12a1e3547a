/*
 * Static accessors that look up localized messages through NbBundle, resolved against the Bundle
 * resource of this class's package. Each method returns the message whose key equals its own name.
 * The permission enums call these while their constants are initialized, to fill in their
 * descriptions.
 */
package de.telranix.pasw.securitycommon.permission;

import org.openide.util.NbBundle;

class Bundle {
    static String AD_CONFIG_READ() {
        return NbBundle.getMessage(Bundle.class, "AD_CONFIG_READ");
    }
    static String AD_CONFIG_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "AD_CONFIG_UPDATE");
    }
    static String AdminPermission() {
        return NbBundle.getMessage(Bundle.class, "AdminPermission");
    }
    static String PROJECT_BIND_CREATE() {
        return NbBundle.getMessage(Bundle.class, "PROJECT_BIND_CREATE");
    }
    static String PROJ_SEC_DELETE() {
        return NbBundle.getMessage(Bundle.class, "PROJ_SEC_DELETE");
    }
    static String UPDATE() {
        return NbBundle.getMessage(Bundle.class, "UPDATE");
    }
    static String USER_EDIT_DELETE() {
        return NbBundle.getMessage(Bundle.class, "USER_EDIT_DELETE");
    }
    static String USER_EDIT_READ() {
        return NbBundle.getMessage(Bundle.class, "USER_EDIT_READ");
    }
    static String USER_EDIT_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "USER_EDIT_UPDATE");
    }
    static String USER_LIST_CREATE() {
        return NbBundle.getMessage(Bundle.class, "USER_LIST_CREATE");
    }
    static String USER_LIST_READ() {
        return NbBundle.getMessage(Bundle.class, "USER_LIST_READ");
    }
    static String WEB_LOGIN_READ() {
        return NbBundle.getMessage(Bundle.class, "WEB_LOGIN_READ");
    }
    /**
     * The private constructor stops the holder from being instantiated, so it is reached only
     * through its static methods.
     */
    private Bundle() {
    }
}
