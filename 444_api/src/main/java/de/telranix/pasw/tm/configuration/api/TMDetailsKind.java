package de.telranix.pasw.tm.configuration.api;

import java.util.function.Supplier;

/**
 * The kind of details: time {@link #Instant} or time {@link #Period}.
 */
public enum TMDetailsKind {
    // <editor-fold defaultstate="collapsed" desc="Definitionen">
    /**
     * For Time `Instants`, so details have a single point in time associated.
     */
    Instant(Bundle::TMDetailsKind_TimeInstant_Singular, Bundle::TMDetailsKind_TimeInstant_Plural),
    /**
     * For Time `Periods`, so details have a Time-frame associated.
     */
    Period(Bundle::TMDetailsKind_TimePeriod_Singular, Bundle::TMDetailsKind_TimePeriod_Plural);

    /**
     * Speichert die singular-Anzeige des Datentyps.
     */
    private final Supplier<String> m_Singular;
    /**
     * Speichert die plural-Anzeige des Datentyps.
     */
    private final Supplier<String> m_Plural;

    /**
     * Standard-Konstruktor für Enum Values.
     *
     * @param singular die Single-Anzeige des Datentyps.
     * @param plural die Plural-Anzeige des Datentyps.
     */
    private TMDetailsKind(final Supplier<String> singular, final Supplier<String> plural) {
        // Method references are kept instead of strings, so creating the enum constants does not
        // load the resource bundle.
        m_Singular = singular;
        m_Plural = plural;
    }
    // </editor-fold>

    /**
     * @return das übersetzte single-Label dieser Option.
     * @see #getPlural()
     */
    public String getSingular() {
        // The label is looked up through NbBundle on every call and nothing is cached, so callers
        // get the text as resolved at call time.
        return m_Singular.get();
    }

    /**
     * @return das übersetzte plural-Label dieser Option.
     * @see #getSingular()
     */
    public String getPlural() {
        // Same per-call lookup as getSingular.
        return m_Plural.get();
    }

}
