/*
 * Wraps NbBundle lookups of localized messages keyed to this package, one static method per
 * message key; the methods taking an argument substitute it into the message text.
 */
package de.telranix.pasw.time.ui.desktop.common.cards;

import org.openide.util.NbBundle;

class Bundle {

    static String DisplayNameIndividualTimeRange() {
        return NbBundle.getMessage(Bundle.class, "DisplayNameIndividualTimeRange");
    }

    /**
     * @param Anchor_date_timerange_calculation_is_based_on the object to format
     */
    static String SelectedTimerangePanel_Hint_Text(Object Anchor_date_timerange_calculation_is_based_on) {
        // The single argument fills the message's placeholder, so it is the anchor date shown in
        // the hint text.
        return NbBundle.getMessage(Bundle.class, "SelectedTimerangePanel.Hint.Text", Anchor_date_timerange_calculation_is_based_on);
    }

    static String Start_Day_Caption() {
        return NbBundle.getMessage(Bundle.class, "Start.Day.Caption");
    }

    static String Start_Time_Caption() {
        return NbBundle.getMessage(Bundle.class, "Start.Time.Caption");
    }

    /**
     * @param Predefined_ranges_could_be_years_quarters_months_weeks_ the object to format
     */
    static String Timerange_Back_Count_Caption(Object Predefined_ranges_could_be_years_quarters_months_weeks_) {
        return NbBundle.getMessage(Bundle.class, "Timerange.Back.Count.Caption", Predefined_ranges_could_be_years_quarters_months_weeks_);
    }

    /**
     * Private so the class is used only through its static lookups.
     */
    private Bundle() {
    }
}
