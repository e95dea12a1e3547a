/*
 * Resolves the localized label for the include-device-off check box from this package's NetBeans
 * message bundle; the private constructor prevents instances.
 */
package de.telranix.pasw.reporting.ui.desktop.quality.en50160;

import org.openide.util.NbBundle;

class Bundle {

    static String SpecialCasePage_IncludeDeviceOff_Text() {
        return NbBundle.getMessage(Bundle.class, "SpecialCasePage.IncludeDeviceOff.Text");
    }

    private Bundle() {
    }
}
