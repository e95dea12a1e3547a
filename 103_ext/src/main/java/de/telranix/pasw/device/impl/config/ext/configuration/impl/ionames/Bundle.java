/*
 * Supplies the localized title that BaseInputMapperConfigItem returns as its display name.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Returns the title for the Displayname
     */
    static String InputMapperPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "InputMapperPanel.Title");
    }

    private Bundle() {}
}
