package de.telranix.pasw.extdevice.maninputdevice.ui.config.ui;

import org.openide.util.NbBundle;

/**
 * <i>Bundle</i> genutzt fuer die Sprachintegration in NetBeans.
 *
 */
class Bundle {

    /** Fehlermeldung bei benutzerdefinierten Wertetypen, die nicht hinzugefuegt werden konnten. */
    static String ManInputConfPanelErrorAddingUserDefined() {
        // Text part of the error shown when storing a user-defined value fails. The key must exist
        // in this package's resource bundle.
        return NbBundle.getMessage(Bundle.class, "ManInputConfPanelErrorAddingUserDefined");
    }

    /** Fehlermeldung bei neuen Messwerten, die nicht hinzugefuegt werden konnten. */
    static String ManInputConfPanelErrorAddingValue() {
        // Also used as the dialog title for that same error.
        return NbBundle.getMessage(Bundle.class, "ManInputConfPanelErrorAddingValue");
    }

    /** Bezeichnung des Titels der Ansicht fuer den Dialog zur Konfiguration des Manual Input Device. */
    static String ManualInputConfigPanelTitle() {
        return NbBundle.getMessage(Bundle.class, "ManualInputConfigPanelTitle");
    }

    private Bundle() {}
}
