package de.telranix.pasw.device.ui.connection.commonui;

import org.openide.util.NbBundle;

/**
 * Diese Klasse steuert zentral die Localisierung von Strings.
 * Ein {@link NbBundle} Aufruf mit {@link Bundle} sorgt gleichzeitig für die
 * Zuordnung zum richtigen Package für die benötigten Ressourcen.
 *
 */
class Bundle {


    /*===========================================================================
    Methoden
    ===========================================================================*/
    /**
     * Text für das Bereichslabel für die allgemeinen Verbindungs-
     * einstellungen.
     *
     * @return lokal gültigen Text
     */
    static String ConnectionSettings_HeaderCommonSettings() {
        // NbBundle looks the key up relative to the package of Bundle.class, so the key must exist
        // in this package's bundle or a MissingResourceException is thrown.
        return NbBundle.getMessage(Bundle.class, "ConnectionSettings.HeaderCommonSettings");
    }
    /**
     * Text für das Bereichslabel für die Verbindungseinstellungen.
     *
     * @return lokal gültigen Text
     */
    static String ConnectionSettings_HeaderConnectionSettings() {
        // Moving this class to another package changes where both keys are looked up.
        return NbBundle.getMessage(Bundle.class, "ConnectionSettings.HeaderConnectionSettings");
    }



    /*===========================================================================
    Konstruktor
    ===========================================================================*/
    /**
     * Standard-Konstruktor, wird auf 'private' gesetzt, da alle Methoden der
     * Bundle-Klasse statisch sind.
     */
    private Bundle() {
    }


}
