package de.telranix.pasw.project.ui.device.gsd;

import org.openide.util.NbBundle;

/**
 * Each method reads the key of the same name from the Bundle properties of this package.
 */
class Bundle {
    /**
     * get the caption of the action opening the GSD Creator Top Component
     *
     * @return menu caption
     */
    static String CTL_GSDUMG503Action() {
        // Also referenced as "#CTL_GSDUMG503Action" by the open-action registration of
        // GSDUMG503TopComponent, so the key must stay the same.
        return NbBundle.getMessage(Bundle.class, "CTL_GSDUMG503Action");
    }

    /**
     * get the caption for the GSD Creator Top Component
     *
     * @return top component caption
     */
    static String CTL_GSDUMG503TopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_GSDUMG503TopComponent");
    }

    /**
     * get the caption of the configuration tab
     *
     * @return tab caption
     */
    static String GSDUMG503Configuration() {
        return NbBundle.getMessage(Bundle.class, "GSDUMG503Configuration");
    }

    /**
     * get the caption of the IO configuration tab
     *
     * @return tab caption
     */
    static String GSDUMG503IOConfiguration() {
        return NbBundle.getMessage(Bundle.class, "GSDUMG503IOConfiguration");
    }

    /**
     * get the tooltip for the GSD Creator Top Component
     *
     * @return top component tooltip
     */
    static String HINT_GSDUMG503TopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_GSDUMG503TopComponent");
    }

    private void Bundle() {
    }
}
