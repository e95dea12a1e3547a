/*
 * Supplies localized texts for the load group and firmware activation configuration items. Each
 * static accessor looks up one fixed key through NbBundle in the Bundle properties resource of
 * this package.
 */
package de.telranix.pasw.device.procont.configuration;

import org.openide.util.NbBundle;

class Bundle {

    static String Configuration_LoadGroup_DefaultName() {
        return NbBundle.getMessage(Bundle.class, "Configuration.LoadGroup.DefaultName");
    }

    static String Configuration_LoadGroup_Name() {
        return NbBundle.getMessage(Bundle.class, "Configuration.LoadGroup.Name");
    }

    static String Configuration_LoadGroup_NoSpacesErrorMessage() {
        return NbBundle.getMessage(Bundle.class, "Configuration.LoadGroup.NoSpacesErrorMessage");
    }

    static String Configuration_Procont_FirmwareActivation_NoInformationAvailable() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Procont.FirmwareActivation.NoInformationAvailable");
    }

    /**
     * Private, so the holder is never instantiated.
     */
    private Bundle() {
    }
}
