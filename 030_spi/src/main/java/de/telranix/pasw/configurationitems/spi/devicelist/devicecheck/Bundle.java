package de.telranix.pasw.configurationitems.spi.devicelist.devicecheck;

import org.openide.util.NbBundle;

/**
 * Display name and description texts for the event and transient checks. Every key must exist in
 * Bundle.properties or NbBundle throws MissingResourceException.
 */
@SuppressWarnings("ClassWithoutLogger")
class Bundle {

    private Bundle() {
    }

    /**
     * @return the value of Check.Event.Description
     */
    static String Check_Event_Description() {
        return NbBundle.getMessage(Bundle.class, "Check.Event.Description");
    }

    /**
     * @return the value of Check.Event.DisplayName
     */
    static String Check_Event_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Check.Event.DisplayName");
    }

    /**
     * @return the value of Check.Transient.Description
     */
    static String Check_Transient_Description() {
        return NbBundle.getMessage(Bundle.class, "Check.Transient.Description");
    }

    /**
     * @return the value of Check.Transient.DisplayName
     */
    static String Check_Transient_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Check.Transient.DisplayName");
    }
}
