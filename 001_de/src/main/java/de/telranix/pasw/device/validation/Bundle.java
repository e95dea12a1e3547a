/*
 * Supplies localized validation messages, each fetched by key through NbBundle.getMessage.
 * ValueValidationEnum reads them once, when its constants are created.
 */
package de.telranix.pasw.device.validation;

import org.openide.util.NbBundle;

class Bundle {
    static String END_BEFORE_START() {
        return NbBundle.getMessage(Bundle.class, "END_BEFORE_START");
    }
    static String TIMEBASE_INVALID() {
        return NbBundle.getMessage(Bundle.class, "TIMEBASE_INVALID");
    }
    static String TIME_IN_FUTURE() {
        return NbBundle.getMessage(Bundle.class, "TIME_IN_FUTURE");
    }
    static String TIME_TOO_FAR_IN_PAST() {
        return NbBundle.getMessage(Bundle.class, "TIME_TOO_FAR_IN_PAST");
    }
    private void Bundle() {}
}
