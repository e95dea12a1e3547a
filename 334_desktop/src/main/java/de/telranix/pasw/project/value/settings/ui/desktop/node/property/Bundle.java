/*
 * Gives typed access to the localized strings of this package. These cover the display names,
 * short descriptions and inherited-value texts of the value settings properties, and the labels of
 * a scaling range pane and editor. Each method reads one key from the package's resource bundle
 * through NbBundle, so a key missing from the bundle surfaces as a MissingResourceException at
 * call time.
 */
package de.telranix.pasw.project.value.settings.ui.desktop.node.property;

import org.openide.util.NbBundle;

class Bundle {

    static String colorProperty_displayName() {
        return NbBundle.getMessage(Bundle.class, "colorProperty.displayName");
    }

    /**
     * Used by ColorProperty as the text for its initialEditValue hint.
     */
    static String colorProperty_inherited() {
        return NbBundle.getMessage(Bundle.class, "colorProperty.inherited");
    }

    static String colorProperty_shortDescription() {
        return NbBundle.getMessage(Bundle.class, "colorProperty.shortDescription");
    }

    static String fractionalDigitsProperty_displayName() {
        return NbBundle.getMessage(Bundle.class, "fractionalDigitsProperty.displayName");
    }

    static String fractionalDigitsProperty_inherited() {
        return NbBundle.getMessage(Bundle.class, "fractionalDigitsProperty.inherited");
    }

    static String fractionalDigitsProperty_shortDescription() {
        return NbBundle.getMessage(Bundle.class, "fractionalDigitsProperty.shortDescription");
    }

    static String scalingRangePane_button_auto() {
        return NbBundle.getMessage(Bundle.class, "scalingRangePane.button.auto");
    }

    static String scalingRangePane_button_disableScaling() {
        return NbBundle.getMessage(Bundle.class, "scalingRangePane.button.disableScaling");
    }

    static String scalingRangePane_button_fixedk() {
        return NbBundle.getMessage(Bundle.class, "scalingRangePane.button.fixedk");
    }

    /**
     * @param name_of_the_fixed_scaling the value to interpolate into the message
     */
    static String scalingRangePane_label_fixedscaling(Object name_of_the_fixed_scaling) {
        // Only this accessor takes an argument; it is formatted into the message pattern with
        // MessageFormat, so the bundle text places it where its {0} placeholder stands.
        return NbBundle.getMessage(Bundle.class, "scalingRangePane.label.fixedscaling", name_of_the_fixed_scaling);
    }

    static String scalingRangePane_label_infix() {
        return NbBundle.getMessage(Bundle.class, "scalingRangePane.label.infix");
    }

    static String scalingRangePropertyEditor_range_inherited() {
        return NbBundle.getMessage(Bundle.class, "scalingRangePropertyEditor.range.inherited");
    }

    static String scalingRangeProperty_displayName() {
        return NbBundle.getMessage(Bundle.class, "scalingRangeProperty.displayName");
    }

    static String scalingRangeProperty_shortDescription() {
        return NbBundle.getMessage(Bundle.class, "scalingRangeProperty.shortDescription");
    }

    private Bundle() {
    }
}
