/*
 * Static accessors for localized strings from this package's NbBundle, each keyed by its own
 * method name; the private constructor prevents instantiation.
 */
package de.telranix.pasw.securityui.treenode;

import org.openide.util.NbBundle;

class Bundle {
    static String ActionRealmConfig(){
        return NbBundle.getMessage(Bundle.class,"ActionRealmConfig");
    }
    static String LoginAction(){
        return NbBundle.getMessage(Bundle.class,"LoginAction");
    }
    static String ShowInfo(){
        return NbBundle.getMessage(Bundle.class,"ShowInfo");
    }
    private Bundle() {}
}
