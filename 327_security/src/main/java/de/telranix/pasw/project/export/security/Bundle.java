/*
 * Supplies the localized description texts for the export permission enums by looking each key up
 * through NetBeans NbBundle, resolved relative to this class's package. Each static method returns
 * the message for one fixed key, and the enum constructors call them when their constants are
 * created.
 */
package de.telranix.pasw.project.export.security;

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
     * Keys holding a dot, such as "Schedule.CREATE", are reached through methods that use an
     * underscore instead, since a Java method name cannot contain a dot.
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

    private void Bundle() {
    }
}
