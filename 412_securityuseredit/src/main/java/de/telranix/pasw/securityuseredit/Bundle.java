package de.telranix.pasw.securityuseredit;

import org.openide.util.NbBundle;

/**
 * Typed accessors for keys in this package's Bundle.properties. Each call resolves through
 * NbBundle, so a key missing from the properties file fails only at runtime, with a
 * MissingResourceException.
 */
class Bundle {

    
    /**
     * @return the value of CTL_NbUserManagmentAction
     */
    static String CTL_NbUserManagmentAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_NbUserManagmentAction");
    }
    
    /**
     * @return the value of CTL_NbUserManagmentTopComponent
     */
    static String CTL_NbUserManagmentTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_NbUserManagmentTopComponent");
    }
    
    /**
     * @return the value of HINT_NbUserManagmentTopComponent
     */
    static String HINT_NbUserManagmentTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_NbUserManagmentTopComponent");
    }
    
    /**
     * @return the value of NoRealmConfigured
     */
    static String NoRealmConfigured() {
        return NbBundle.getMessage(Bundle.class, "NoRealmConfigured");
    }
    
    /**
     * @return the value of NoRealmNotReady
     */
    static String NoRealmNotReady() {
        return NbBundle.getMessage(Bundle.class, "NoRealmNotReady");
    }
    
    /**
     * @return the value of NotLoggedIn
     */
    static String NotLoggedIn() {
        return NbBundle.getMessage(Bundle.class, "NotLoggedIn");
    }
    
    /**
     * @return the value of WaitingForRealm
     */
    static String WaitingForRealm() {
        return NbBundle.getMessage(Bundle.class, "WaitingForRealm");
    }
    
    /**
     * @return the value of infoPartialUserList
     */
    static String infoPartialUserList() {
        // Used as a format string with two arguments, the displayed count and then the original
        // count.
        return NbBundle.getMessage(Bundle.class, "infoPartialUserList");
    }
    
    /**
     * Only static accessors, so no instances.
     */
    private Bundle() {
    }
}
