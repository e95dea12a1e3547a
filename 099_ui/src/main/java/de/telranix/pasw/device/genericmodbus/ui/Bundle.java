/*
 * Typed accessors that look up localized messages for the template configuration window and for
 * template saving, each reading one key from this package's resource bundle through NbBundle.
 */
package de.telranix.pasw.device.genericmodbus.ui;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * The profile name fills placeholder {0} of the stored message pattern.
     */
    static String TemplateConfigTopComponent_AskProfileSave(Object profile_name) {
        return NbBundle.getMessage(Bundle.class, "TemplateConfigTopComponent.AskProfileSave", profile_name);
    }

    static String TemplateConfigTopComponent_ProfileHasErrors() {
        return NbBundle.getMessage(Bundle.class, "TemplateConfigTopComponent.ProfileHasErrors");
    }

    static String TemplateConfigTopComponent_hint() {
        return NbBundle.getMessage(Bundle.class, "TemplateConfigTopComponent.hint");
    }

    static String TemplateConfigTopComponent_name() {
        return NbBundle.getMessage(Bundle.class, "TemplateConfigTopComponent.name");
    }

    static String TemplateConfig_ErrorSaving() {
        return NbBundle.getMessage(Bundle.class, "TemplateConfig.ErrorSaving");
    }

    private void Bundle() {
    }
}
