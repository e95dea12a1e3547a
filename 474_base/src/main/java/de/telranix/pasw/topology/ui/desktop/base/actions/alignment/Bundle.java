/*
 * Localized labels for the alignment commands, one static accessor per key, each resolved by
 * NbBundle against this package's resources through Bundle.class. If a key is missing from the
 * resources, NbBundle throws MissingResourceException when that accessor is called, not when the
 * class loads.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.alignment;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this package read these labels.
 */
class Bundle {

    static String CTL_AlignBottom() {
        return NbBundle.getMessage(Bundle.class, "CTL_AlignBottom");
    }

    static String CTL_AlignCenterHorizontally() {
        return NbBundle.getMessage(Bundle.class, "CTL_AlignCenterHorizontally");
    }

    static String CTL_AlignCenterVertically() {
        return NbBundle.getMessage(Bundle.class, "CTL_AlignCenterVertically");
    }

    static String CTL_AlignDistributeHorizontally() {
        return NbBundle.getMessage(Bundle.class, "CTL_AlignDistributeHorizontally");
    }

    static String CTL_AlignDistributeVertically() {
        return NbBundle.getMessage(Bundle.class, "CTL_AlignDistributeVertically");
    }

    static String CTL_AlignRight() {
        return NbBundle.getMessage(Bundle.class, "CTL_AlignRight");
    }

    static String CTL_AlignTop() {
        return NbBundle.getMessage(Bundle.class, "CTL_AlignTop");
    }

    static String CTL_EqualizeToMaxHeight() {
        return NbBundle.getMessage(Bundle.class, "CTL_EqualizeToMaxHeight");
    }

    static String CTL_EqualizeToMaxWidth() {
        return NbBundle.getMessage(Bundle.class, "CTL_EqualizeToMaxWidth");
    }

    static String CTL_EqualizeToMinHeight() {
        return NbBundle.getMessage(Bundle.class, "CTL_EqualizeToMinHeight");
    }

    static String CTL_EqualizeToMinWidth() {
        return NbBundle.getMessage(Bundle.class, "CTL_EqualizeToMinWidth");
    }

    /**
     * The left-alignment label uses the key CTL_LayoutLeft rather than an Align-prefixed name like
     * the others; renaming only one side, here or in the resources, breaks the lookup.
     */
    static String CTL_LayoutLeft() {
        return NbBundle.getMessage(Bundle.class, "CTL_LayoutLeft");
    }

    /**
     * Not instantiable; all access is through the static accessors.
     */
    private Bundle() {
    }
}
