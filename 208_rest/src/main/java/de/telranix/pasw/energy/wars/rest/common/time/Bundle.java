/*
 * Looks up the localized calendar-week label under key "DateFormat.CW" in this package's NbBundle
 * and inserts the given week text.
 */
package de.telranix.pasw.energy.wars.rest.common.time;

import org.openide.util.NbBundle;

class Bundle {

    static String DateFormat_CW(Object placeholder_for_calendar_week_number_and_year) {
        return NbBundle.getMessage(Bundle.class, "DateFormat.CW", placeholder_for_calendar_week_number_and_year);
    }

    private Bundle() {
    }
}
