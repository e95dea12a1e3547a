/*
 * Reads the localized display name of the formatting property set from this package's resource
 * bundle through NbBundle.
 */
package de.telranix.pasw.project.value.settings.ui.desktop.node;

import org.openide.util.NbBundle;

class Bundle {

    static String ValueConfigNode_PropSet_Formatting() {
        return NbBundle.getMessage(Bundle.class, "ValueConfigNode.PropSet.Formatting");
    }

    private Bundle() {
    }
}
