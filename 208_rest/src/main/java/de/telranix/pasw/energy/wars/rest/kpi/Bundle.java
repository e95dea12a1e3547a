/*
 * Supplies the localized message texts used by the KPI REST code. Each static method looks up one
 * key in this package's resource bundle through NbBundle.getMessage. Any arguments it takes are
 * formatted into the placeholders of that message.
 */
package de.telranix.pasw.energy.wars.rest.kpi;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
    }

    static String KpiCalc_EnB() {
        return NbBundle.getMessage(Bundle.class, "KpiCalc.EnB");
    }

    /**
     * Builds the rating tooltip from the start and end numbers of a rating range; the OutOfRange
     * variant below takes the same two numbers.
     */
    static String Kpi_Rating_Tooltip(Object number_where_the_rating_starts, Object number_where_the_rating_ends) {
        return NbBundle.getMessage(Bundle.class, "Kpi.Rating.Tooltip", number_where_the_rating_starts, number_where_the_rating_ends);
    }

    static String Kpi_Rating_Tooltip_OutOfRange(Object number_where_the_rating_starts, Object number_where_the_rating_ends) {
        return NbBundle.getMessage(Bundle.class, "Kpi.Rating.Tooltip.OutOfRange", number_where_the_rating_starts, number_where_the_rating_ends);
    }

    static String from() {
        return NbBundle.getMessage(Bundle.class, "from");
    }

    static String fromGreaterTo(Object start, Object end) {
        return NbBundle.getMessage(Bundle.class, "fromGreaterTo", start, end);
    }

    static String gap(Object start, Object end) {
        return NbBundle.getMessage(Bundle.class, "gap", start, end);
    }

    static String noRP() {
        return NbBundle.getMessage(Bundle.class, "noRP");
    }

    /**
     * validateKpi passes the level number (1 green, 2 yellow, 3 red) and the localized "to" or
     * "from" word naming the missing bound.
     */
    static String nullValue(Object level, Object bound) {
        return NbBundle.getMessage(Bundle.class, "nullValue", level, bound);
    }

    /**
     * The two arguments are the level numbers of the neighbouring ratings; gap and fromGreaterTo
     * take a pair in the same way.
     */
    static String overlap(Object start, Object end) {
        return NbBundle.getMessage(Bundle.class, "overlap", start, end);
    }

    static String projectNotLicensed() {
        return NbBundle.getMessage(Bundle.class, "projectNotLicensed");
    }

    static String to() {
        return NbBundle.getMessage(Bundle.class, "to");
    }
}
