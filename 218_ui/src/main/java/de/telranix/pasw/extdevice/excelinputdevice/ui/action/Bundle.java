/*
 * Holds the localized titles and tooltips of the package's edit actions, each read by key from the
 * package's NbBundle resources. EditValuesActionMSCONS uses the MSCONS pair and EditValuesActionV3
 * uses the pair with the 2 suffix.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.action;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @return the localized string "EditValuesActionMSCONS.Title".
     */
    static String EditValuesActionMSCONS_Title() {
        return NbBundle.getMessage(Bundle.class, "EditValuesActionMSCONS.Title");
    }

    /**
     * @return the localized string "EditValuesActionMSCONS.Tooltip".
     */
    static String EditValuesActionMSCONS_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "EditValuesActionMSCONS.Tooltip");
    }

    /**
     * @return the localized string "EditValuesAction.Title2".
     */
    static String EditValuesAction_Title2() {
        return NbBundle.getMessage(Bundle.class, "EditValuesAction.Title2");
    }

    /**
     * @return the localized string "EditValuesAction.Tooltip2".
     */
    static String EditValuesAction_Tooltip2() {
        return NbBundle.getMessage(Bundle.class, "EditValuesAction.Tooltip2");
    }

    static String EditValuesAction_Title() {
        return NbBundle.getMessage(Bundle.class, "EditValuesAction.Title");
    }

    static String EditValuesAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "EditValuesAction.Tooltip");
    }

    /**
     * Private so that no instance is made; all access is static.
     */
    private Bundle() {
    }

}
