/*
 * Looks up the InstallEggPanel.TitleNew message from this package's bundle through NbBundle.
 */
package de.telranix.pasw.project.ui.installegg;

import org.openide.util.NbBundle;

class Bundle {

    static String InstallEggPanel_TitleNew() {
        return NbBundle.getMessage(Bundle.class, "InstallEggPanel.TitleNew");
    }

    private Bundle() {
    }
}
