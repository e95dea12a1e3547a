/*
 * Looks up localized link names for this package's configuration classes, each static method
 * reading one NbBundle key and filling in its single argument.
 */
package de.telranix.pasw.topology.impl.link.config;

import org.openide.util.NbBundle;

class Bundle {
    static String ExecuteFile(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "ExecuteFile", arg0);
    }
    static String OpenFile(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "OpenFile", arg0);
    }
    static String OpenGraphSet(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "OpenGraphSet", arg0);
    }
    static String OpenTopoPage(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "OpenTopoPage", arg0);
    }
    static String OpenURL(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "OpenURL", arg0);
    }
    /**
     * Private so the holder is never instantiated; callers use only the static lookups.
     */
    private Bundle() {
    }
}
