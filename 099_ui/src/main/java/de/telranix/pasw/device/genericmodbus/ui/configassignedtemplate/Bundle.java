/*
 * Static accessors that look up two localized texts for the template assignment panel by key
 * through NbBundle, resolved against this class's package; the private constructor blocks
 * instantiation.
 */
package de.telranix.pasw.device.genericmodbus.ui.configassignedtemplate;

class Bundle {

    /**
     * @return the translated message
     */
    static String TemplateAssignmentConfigPanel_AssignedTemplate() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "TemplateAssignmentConfigPanel.AssignedTemplate");
    }

    /**
     * @return the translated message
     */
    static String TemplateAssignmentConfigPanel_TemplateError() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "TemplateAssignmentConfigPanel.TemplateError");
    }

    private Bundle() {
    }
}
