/*
 * Supplies the localized captions for the panels in this package. Each static method fetches one
 * key through NbBundle.getMessage, which reads the resource bundle belonging to this package.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.panel;

import org.openide.util.NbBundle;

class Bundle {

    static String SelectFile() {
        return NbBundle.getMessage(Bundle.class, "SelectFile");
    }

    static String SelectFileFromDiskPanel_CaptionFileToExecute() {
        return NbBundle.getMessage(Bundle.class, "SelectFileFromDiskPanel.CaptionFileToExecute");
    }

    static String SelectFileFromDiskPanel_CaptionFileToOpen() {
        return NbBundle.getMessage(Bundle.class, "SelectFileFromDiskPanel.CaptionFileToOpen");
    }

    static String SelectFileFromDiskPanel_CaptionParametersForExecutable() {
        return NbBundle.getMessage(Bundle.class, "SelectFileFromDiskPanel.CaptionParametersForExecutable");
    }

    /**
     * A private constructor keeps the class from being instantiated.
     */
    private Bundle() {
    }
}
