/*
 * Supplies localized permission labels, each static method looking up one fixed key through
 * NetBeans NbBundle in the message bundle tied to this class's package. The export and scheduler
 * permission enums call these methods while their constants are created.
 */
package de.telranix.pasw.exports.impl.common.security;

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
    /**
     * The dotted key "Schedule.CREATE" is reached through the underscore name Schedule_CREATE, and
     * the other scheduler keys follow the same pattern.
     */
    static String Schedule_CREATE() {
        return NbBundle.getMessage(Bundle.class, "Schedule.CREATE");
    }
    static String Schedule_DELETE() {
        return NbBundle.getMessage(Bundle.class, "Schedule.DELETE");
    }
    static String Schedule_READ() {
        return NbBundle.getMessage(Bundle.class, "Schedule.READ");
    }
    static String Schedule_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "Schedule.UPDATE");
    }
    static String UPDATE() {
        return NbBundle.getMessage(Bundle.class, "UPDATE");
    }
    private Bundle() {
    }
}
