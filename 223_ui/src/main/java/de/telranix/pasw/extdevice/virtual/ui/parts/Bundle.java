/*
 * Returns localized strings through NetBeans NbBundle, which resolves each key against the
 * resource bundle in this class's package. Each static method returns one message, and the private
 * constructor prevents instances.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts;

class Bundle {
    /**
     * Bundle Class to get translated strings
     */

        static String AssistantPart_label() {
            return org.openide.util.NbBundle.getMessage(Bundle.class, "AssistantPart.label");
        }

        /**
         * The argument fills the message's first placeholder, {0} in MessageFormat style.
         */
        static String SourceVTConfig_NoOnlineDataService(Object Placeholder_for_the_name_of_the_device) {
            return org.openide.util.NbBundle.getMessage(Bundle.class, "SourceVTConfig.NoOnlineDataService", Placeholder_for_the_name_of_the_device);
        }

        static String TargetPartUserDefined_Copy() {
            return org.openide.util.NbBundle.getMessage(Bundle.class, "TargetPartUserDefined.Copy");
        }

        static String TargetPart_label() {
            return org.openide.util.NbBundle.getMessage(Bundle.class, "TargetPart.label");
        }

        static String TargetUserDefinedWidget_label() {
            return org.openide.util.NbBundle.getMessage(Bundle.class, "TargetUserDefinedWidget.label");
        }

    private Bundle() {
    }
}
