/*
 * Looks up the localized labels for the four graph permissions through NetBeans' NbBundle, with
 * each method reading the resource key that matches its own name.
 */
package de.telranix.pasw.graphsecurity;

import org.openide.util.NbBundle;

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

    private Bundle() {
    }
}
