/*
 * Fetches the localized MIME type and display name for topology data objects from this package's
 * resource bundle through NbBundle.
 */
package de.telranix.pasw.topology.ui.desktop.project;

import org.openide.util.NbBundle;

class Bundle {

    static String TopologyDataObject_MimeType() {
        return NbBundle.getMessage(Bundle.class, "TopologyDataObject.MimeType");
    }

    static String TopologyDataObject_Name() {
        return NbBundle.getMessage(Bundle.class, "TopologyDataObject.Name");
    }

    private Bundle() {}
}
