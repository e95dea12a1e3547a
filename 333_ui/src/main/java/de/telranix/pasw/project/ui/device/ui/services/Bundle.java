/*
 * Resolves three localized strings by key with NbBundle, from the bundle tied to this class's
 * package; the connection dialog title and the select-all button names come from here.
 */
package de.telranix.pasw.project.ui.device.ui.services;

import org.openide.util.NbBundle;

class Bundle {

    static String PASW_ConfigureDeviceConnection() {
        return NbBundle.getMessage(Bundle.class, "PASW.ConfigureDeviceConnection");
    }

    static String ResetItemSelection_DeselectAll() {
        return NbBundle.getMessage(Bundle.class, "ResetItemSelection.DeselectAll");
    }

    static String ResetItemSelection_SelectAll() {
        return NbBundle.getMessage(Bundle.class, "ResetItemSelection.SelectAll");
    }

    private void Bundle() {
    }
}
