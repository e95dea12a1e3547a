/*
 * Returns localized property-sheet texts and the date-scale label from the resource bundle of this
 * package via NbBundle.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes;

import org.openide.util.NbBundle;

/**
 * Each method looks up one fixed key, so renaming a key in the properties file means changing the
 * matching method.
 */
class Bundle {

    static String BoundsProp_DisplayNameHyst() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.DisplayNameHyst");
    }

    static String BoundsProp_DisplayNameMax() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.DisplayNameMax");
    }

    static String BoundsProp_DisplayNameMaxInfinity() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.DisplayNameMaxInfinity");
    }

    static String BoundsProp_DisplayNameMin() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.DisplayNameMin");
    }

    static String BoundsProp_DisplayNameMinInfinity() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.DisplayNameMinInfinity");
    }

    static String BoundsProp_DisplayNameTimeFrame() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.DisplayNameTimeFrame");
    }

    static String BoundsProp_ShortDescriptionHyst() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.ShortDescriptionHyst");
    }

    static String BoundsProp_ShortDescriptionMax() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.ShortDescriptionMax");
    }

    static String BoundsProp_ShortDescriptionMaxInfinity() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.ShortDescriptionMaxInfinity");
    }

    static String BoundsProp_ShortDescriptionMin() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.ShortDescriptionMin");
    }

    static String BoundsProp_ShortDescriptionMinInfinity() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.ShortDescriptionMinInfinity");
    }

    static String BoundsProp_ShortDescriptionTimeFrame() {
        return NbBundle.getMessage(Bundle.class, "BoundsProp.ShortDescriptionTimeFrame");
    }

    /**
     * The only parameterised message; arg0 is filled into the "PropertyEditorDateScaleEnum.label"
     * pattern.
     */
    static String PropertyEditorDateScaleEnum_label(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "PropertyEditorDateScaleEnum.label", arg0);
    }

    /**
     * Private so that the class is used only through its static methods.
     */
    private Bundle() {
    }
}
