/*
 * Provides the localized node-column header from this package's resource bundle through NbBundle.
 */
package de.telranix.pasw.configurationitems.ui.common;

import org.openide.util.NbBundle;

class Bundle {

    static String OutlinePropertiesColumnPanel_Values_ColumnName() {
        return NbBundle.getMessage(Bundle.class, "OutlinePropertiesColumnPanel.Values.ColumnName");
    }

    private Bundle() {
    }
}
