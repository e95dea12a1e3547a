/*
 * Returns localized user-interface strings for this panel package: each static method passes one
 * fixed key to NbBundle.getMessage, which resolves it against the Bundle properties file in this
 * class's package.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts.panel;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Keys use dots where method names use underscores, and a key missing from the properties file
     * makes NbBundle throw MissingResourceException when the method is called.
     */
    static String AssistantPart_buttonOpen() {
        return NbBundle.getMessage(Bundle.class, "AssistantPart.buttonOpen");
    }

    static String AssistantPart_labelDevices() {
        return NbBundle.getMessage(Bundle.class, "AssistantPart.labelDevices");
    }

    static String AssistantPart_labelValues() {
        return NbBundle.getMessage(Bundle.class, "AssistantPart.labelValues");
    }

    static String AssistantPart_wizardTitle() {
        return NbBundle.getMessage(Bundle.class, "AssistantPart.wizardTitle");
    }

    static String ConfigurationItemIValue_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemIValue.DisplayName");
    }

    static String TargetUserDefinedConfigPanel_btn_editor() {
        return NbBundle.getMessage(Bundle.class, "TargetUserDefinedConfigPanel.btn.editor");
    }

    /**
     * Instances of this class are not meant to be created at runtime.
     */
    private Bundle() {
    }
}
