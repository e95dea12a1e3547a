/*
 * A static NbBundle accessor for the template content panel's localized error text, looked up by
 * key.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

class Bundle {

    /**
     * @return the translated message
     */
    static String TemplateContentPanel_TemplateError() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "TemplateContentPanel.TemplateError");
    }

    private Bundle() {
    }
}
