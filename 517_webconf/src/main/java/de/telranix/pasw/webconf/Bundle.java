/*
 * Static accessors that fetch localized texts for the web configuration action and its window from
 * this package's resource bundle through NbBundle, one method per message key.
 */
package de.telranix.pasw.webconf;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.ShortVariable")
class Bundle {

    /**
     * Not instantiable.
     */
    private Bundle() {
    }

    static String CTL_WebConfigurationAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_WebConfigurationAction");
    }

    /**
     * The argument fills the first placeholder of the message stored under this key.
     */
    static String CTL_WebConfigurationTopComponent(final Object arg0) {
        return NbBundle.getMessage(Bundle.class, "CTL_WebConfigurationTopComponent", arg0);
    }

    static String WebConfigurationAction_Title() {
        return NbBundle.getMessage(Bundle.class, "WebConfigurationAction.Title");
    }

    static String WebConfigurationAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "WebConfigurationAction.Tooltip");
    }

}
