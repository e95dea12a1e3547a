/*
 * Looks up localized permission labels via NetBeans NbBundle, each static method fetching the
 * message stored under its own key in the resource bundle resolved for this class.
 */
package de.telranix.pasw.topologysecurity;

import org.openide.util.NbBundle;

class Bundle {

    private void Bundle() {
    }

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
}
