/*
 * Returns localized texts for the read-out option selection panel by resolving fixed keys with
 * NbBundle against the Bundle properties of this package.
 */
package de.telranix.pasw.project.devices.storage;

import org.openide.util.NbBundle;

class Bundle {

    static String ReadOutOptionSelection_DeselectAll() {
        return NbBundle.getMessage(Bundle.class, "ReadOutOptionSelection.DeselectAll");
    }

    static String ReadOutOptionSelection_SelectAll() {
        return NbBundle.getMessage(Bundle.class, "ReadOutOptionSelection.SelectAll");
    }

    static String ReadOutOptionSelection_SelectRecordingTypes() {
        return NbBundle.getMessage(Bundle.class, "ReadOutOptionSelection.SelectRecordingTypes");
    }

    static String ReadOutOptionSelection_SelectionTitle() {
        return NbBundle.getMessage(Bundle.class, "ReadOutOptionSelection.SelectionTitle");
    }

    /**
     * The private constructor keeps this holder of static lookups from being instantiated.
     */
    private Bundle() {
    }
}
