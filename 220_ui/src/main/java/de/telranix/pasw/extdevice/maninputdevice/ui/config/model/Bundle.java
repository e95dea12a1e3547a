package de.telranix.pasw.extdevice.maninputdevice.ui.config.model;

import org.openide.util.NbBundle;

/**
 * Localized column titles for the values table. Each key must exist in this package's resource
 * bundle, or NbBundle throws at lookup.
 */
class Bundle {

    /** Bezeichnung, Spaltentitel der Manual Input Values-Liste fuer die Insert-Methode. */
    static String ManualInputInsertMethod() {
        return NbBundle.getMessage(Bundle.class, "ManualInputInsertMethod");
    }

    /** Bezeichnung, Spaltentitel der Manual Input Values-Liste fuer die TimeBase. */
    static String ManualInputTimeBase() {
        return NbBundle.getMessage(Bundle.class, "ManualInputTimeBase");
    }

    /** Bezeichnung, Spaltentitel des Manual Input Values-Liste fuer den ValueType. */
    static String ManualInputValueValueType() {
        return NbBundle.getMessage(Bundle.class, "ManualInputValueValueType");
    }

    private Bundle() {}
}
