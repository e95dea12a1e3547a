/*
 * Supplies localized message texts looked up through NbBundle by key, the first one filled with a
 * single argument.
 */
package de.telranix.pasw.sharedplugins.manager;

import org.openide.util.NbBundle;

/**
 * This class is only for bundle purposes.
 *
 */
class Bundle {
    static String SharedPluginsException(Object arg0){
        return NbBundle.getMessage(Bundle.class, "SharedPluginsException", arg0);
    }


    static String SharedPluginsNotThere(){
        return NbBundle.getMessage(Bundle.class, "SharedPluginsNotThere");
    }

    private Bundle(){ }
}
