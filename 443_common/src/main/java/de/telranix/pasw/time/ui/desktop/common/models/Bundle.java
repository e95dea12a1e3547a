package de.telranix.pasw.time.ui.desktop.common.models;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * 
     * @param UnitNumberValue
     * @param UnitId
     * @return the message translated for the given key
     */
    static String PeriodEditor_RangeInPastDisplayName(Object UnitNumberValue, Object UnitId) {
        // NbBundle looks the key up in this class's package; the two arguments fill the message's
        // placeholders in order.
        return NbBundle.getMessage(Bundle.class, "PeriodEditor.RangeInPastDisplayName", UnitNumberValue, UnitId);
    }
    /**
     * 
     * @return the message translated for the given key
     */
    static String Time_DayOfMonthWrapper_LastDay() {
        return NbBundle.getMessage(Bundle.class, "Time.DayOfMonthWrapper.LastDay");
    }
    private Bundle() {
    }
}
