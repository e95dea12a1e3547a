package de.telranix.pasw.topology.ui.desktop.base.widgets.common;

import org.openide.util.NbBundle;

/**
 * Accessors for localized messages in this package's bundle, one per key.
 */
class Bundle {

    static String ButtonError() {
        return NbBundle.getMessage(Bundle.class,
                "ButtonError");
    }

    /**
     * @return the value for the key ExitDialog
     */
    static String ExitDialog() {
        return NbBundle.getMessage(Bundle.class,
                "ExitDialog");
    }

    /**
     * @return the value for the key RejectSettings
     */
    static String RejectSettings() {
        return NbBundle.getMessage(Bundle.class,
                "RejectSettings");
    }

    /**
     * @return the value for the key UnknownWidget.Content
     */
    static String UnknownWidget_Content(Object the_unknown_widget_type) {
        // The argument fills the first placeholder of the message.
        return NbBundle.getMessage(Bundle.class,
                "UnknownWidget.Content",
                the_unknown_widget_type);
    }

    private Bundle() {
    }
}
