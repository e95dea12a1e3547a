/*
 * Returns localized CRUD permission labels, each looked up by key through NbBundle in the resource
 * bundle of this class's package.
 */
package de.telranix.pasw.opcua.impl.security;

import org.openide.util.NbBundle;

/**
 * Internal class to access the translated strings in opcua bundle
 */
class Bundle {

    static String CREATE() {
        return NbBundle.getMessage(Bundle.class, "CREATE");
    }

    static String DELETE() {
        return NbBundle.getMessage(Bundle.class, "DELETE");
    }

    static String READ() {
        return NbBundle.getMessage(Bundle.class, "READ");
    }

    static String UPDATE() {
        return NbBundle.getMessage(Bundle.class, "UPDATE");
    }

    /**
     * Private so the static lookups are used without instances.
     */
    private Bundle() {}
}
