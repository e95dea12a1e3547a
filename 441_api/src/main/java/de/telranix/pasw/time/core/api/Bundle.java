/*
 * Supplies the localized labels for report periods. Each static method reads one fixed key from
 * the NetBeans resource bundle of this package through NbBundle.getMessage, and the method name
 * mirrors the key with dots turned into underscores. Period keeps these methods as Supplier
 * references, so a label is looked up each time it is read and never cached when the enum loads. A
 * caller therefore gets whatever text the bundle holds at the moment of the call.
 */
package de.telranix.pasw.time.core.api;

import org.openide.util.NbBundle;

class Bundle {

    static String Period_annual_report() {
        // The key is looked up in this package's Bundle properties. If the key is missing,
        // NbBundle throws MissingResourceException instead of returning null.
        return NbBundle.getMessage(Bundle.class, "Period.annual.report");
    }

    static String Period_biennial_plural() {
        return NbBundle.getMessage(Bundle.class, "Period.biennial.plural");
    }

    static String Period_biennial_singular() {
        return NbBundle.getMessage(Bundle.class, "Period.biennial.singular");
    }

    static String Period_biennially_report() {
        return NbBundle.getMessage(Bundle.class, "Period.biennially.report");
    }

    static String Period_daily_report() {
        return NbBundle.getMessage(Bundle.class, "Period.daily.report");
    }

    static String Period_day_plural() {
        return NbBundle.getMessage(Bundle.class, "Period.day.plural");
    }

    static String Period_day_singular() {
        return NbBundle.getMessage(Bundle.class, "Period.day.singular");
    }

    static String Period_month_plural() {
        return NbBundle.getMessage(Bundle.class, "Period.month.plural");
    }

    static String Period_month_singular() {
        return NbBundle.getMessage(Bundle.class, "Period.month.singular");
    }

    static String Period_monthly_report() {
        return NbBundle.getMessage(Bundle.class, "Period.monthly.report");
    }

    static String Period_quarter_plural() {
        return NbBundle.getMessage(Bundle.class, "Period.quarter.plural");
    }

    static String Period_quarter_singular() {
        return NbBundle.getMessage(Bundle.class, "Period.quarter.singular");
    }

    static String Period_quarterly_report() {
        return NbBundle.getMessage(Bundle.class, "Period.quarterly.report");
    }

    static String Period_week_plural() {
        return NbBundle.getMessage(Bundle.class, "Period.week.plural");
    }

    static String Period_week_singular() {
        return NbBundle.getMessage(Bundle.class, "Period.week.singular");
    }

    static String Period_weekly_report() {
        return NbBundle.getMessage(Bundle.class, "Period.weekly.report");
    }

    static String Period_year_plural() {
        return NbBundle.getMessage(Bundle.class, "Period.year.plural");
    }

    static String Period_year_singular() {
        return NbBundle.getMessage(Bundle.class, "Period.year.singular");
    }

    /**
     * The class holds only static lookups, and the private constructor stops any code outside the
     * class from creating an instance.
     */
    private Bundle() {
    }
}
