package de.telranix.pasw.tm.configuration.api;

import org.openide.util.NbBundle;

/**
 * Zugriff auf die übersetzten Ressourcen dieses Pakets.
 */
/* package */ class Bundle {

    // <editor-fold defaultstate="collapsed" desc="messageBundles">
    /**
     * Für TMDetailsKind Instant.
     *
     * @return Singular-String für die Typbezeichnung.
     */
    /* package */ static String TMDetailsKind_TimeInstant_Singular() { return NbBundle.getMessage(Bundle.class, "TMDetailsKind.TimeInstant.Singular"); }

    /**
     * Für TMDetailsKind Instant.
     *
     * @return Plural-String für die Typbezeichnung.
     */
    /* package */ static String TMDetailsKind_TimeInstant_Plural() { return NbBundle.getMessage(Bundle.class, "TMDetailsKind.TimeInstant.Plural"); }

    /**
     * Für TMDetailsKind Period.
     *
     * @return Singular-String für die Typbezeichnung.
     */
    /* package */ static String TMDetailsKind_TimePeriod_Singular() { return NbBundle.getMessage(Bundle.class, "TMDetailsKind.TimePeriod.Singular"); }

    /**
     * Für TMDetailsKind Period.
     *
     * @return Plural-String für die Typbezeichnung.
     */
    /* package */ static String TMDetailsKind_TimePeriod_Plural() { return NbBundle.getMessage(Bundle.class, "TMDetailsKind.TimePeriod.Plural"); }
    // </editor-fold>

    /**
     * Statische Hilfsklasse. Daher nicht als Objekt instanziierbar!
     */
    private Bundle() {}

}
