package de.telranix.pasw.device.umg507.configuration.displayconfiguration;

import org.openide.util.NbBundle;

/**
 * This class is needed to make all internal classes that have a bundle access to them.
 */
class Bundle {

    /**
     * Each accessor returns the localized text whose bundle key is its own name with underscores
     * read as dots.
     */
    static String DisplayConfiguration_UMG507_NotAssigned() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG507.NotAssigned");
    }

    static String DisplayConfiguration_UMG507_ChangeOverTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG507.ChangeOverTimeUnit");
    }


    private void Bundle() {
    }

}
