/*
 * Looks up localized texts for value description list items through NbBundle. One accessor returns
 * a fixed label, and the other formats a message with a time-base argument.
 */
package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import org.openide.util.NbBundle;

@SuppressWarnings("ClassWithoutLogger")
class Bundle {

    private Bundle() {
    }

    /**
     * @return the value of ValueDescriptionListItem.Online
     */
    static String ValueDescriptionListItem_Online() {
        return NbBundle.getMessage(Bundle.class, "ValueDescriptionListItem.Online");
    }

    /**
     * @param timebase_for_a_value_description_in_minutes_short_form_ Zeitbasis in Minuten
     * @return the value of ValueDescriptionListItem.timebase
     */
    static String ValueDescriptionListItem_timebase(Object timebase_for_a_value_description_in_minutes_short_form_) {
        // The argument is handed to NbBundle as a format parameter, so the resource text decides
        // where it appears. ValueDescriptionListItem passes the time base divided by 60.
        return NbBundle.getMessage(Bundle.class, "ValueDescriptionListItem.timebase",
                timebase_for_a_value_description_in_minutes_short_form_);
    }
}
