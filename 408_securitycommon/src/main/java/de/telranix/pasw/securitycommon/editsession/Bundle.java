/*
 * Supplies the edit session's localized texts: each static method looks up one key through
 * NbBundle in the resource bundle found relative to Bundle.class.
 */
package de.telranix.pasw.securitycommon.editsession;

import org.openide.util.NbBundle;

class Bundle {

    static String OnlyPasswordSafed() {
        return NbBundle.getMessage(Bundle.class, "OnlyPasswordSafed");
    }

    static String USerNodeStat_Changed() {
        // The key keeps the dot while the method name uses an underscore.
        return NbBundle.getMessage(Bundle.class, "USerNodeStat.Changed");
    }

    static String USerNodeStat_Delete() {
        return NbBundle.getMessage(Bundle.class, "USerNodeStat.Delete");
    }

    static String USerNodeStat_New() {
        return NbBundle.getMessage(Bundle.class, "USerNodeStat.New");
    }

    static String USerNodeStat_OK() {
        return NbBundle.getMessage(Bundle.class, "USerNodeStat.OK");
    }

    static String UserSyncWithDb() {
        return NbBundle.getMessage(Bundle.class, "UserSyncWithDb");
    }

    /**
     * Private so the class is never instantiated.
     */
    private Bundle() {
    }
    
}
