/*
 * Supplies the localized permission descriptions, each method looking up one fixed key in this
 * package's message bundle through NbBundle; the enums call these while their constants are built.
 */
package de.telranix.pasw.project.alarm.security;

import org.openide.util.NbBundle;

class Bundle {
    static String AlarmAcknowledge_UPDATE() {
        // A missing key throws MissingResourceException, which inside an enum constant's
        // initializer stops that enum class from initializing.
        return NbBundle.getMessage(Bundle.class, "AlarmAcknowledge.UPDATE");
    }
    static String AlarmSystem_CREATE() {
        return NbBundle.getMessage(Bundle.class, "AlarmSystem.CREATE");
    }
    static String AlarmSystem_DELETE() {
        return NbBundle.getMessage(Bundle.class, "AlarmSystem.DELETE");
    }
    static String AlarmSystem_READ() {
        return NbBundle.getMessage(Bundle.class, "AlarmSystem.READ");
    }
    static String AlarmSystem_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "AlarmSystem.UPDATE");
    }
    private Bundle() {}
}
