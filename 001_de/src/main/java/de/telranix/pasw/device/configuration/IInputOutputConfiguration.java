package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Konfiguration für den Leistungsausgang und die analogen Ausgänge im Gerät.
 * <br>
 */
public interface IInputOutputConfiguration extends IConfigurationItem {

    /**
     * Beschreibt die möglichen Klemmen an denen
     * Analogenausgangsleistungen und ähnliches angesteckt werden können.
     *
     */
    public enum Terminal {
        /**
         * getTerminals returns only the terminals the current device has, so callers should
         * iterate that set rather than these constants.
         */
        TERMINAL1,
        TERMINAL2;
    }
    /**
     * Diese Enum beschreibt die möglichen Geräteparameter, die ausgegeben
     * werden können.
     *
     */
    public enum TerminalAssignment {
        /**
         * getTerminalAssignments narrows these values per device and terminal, so a selection list
         * should offer only that subset.
         */
        PULSEOUT_WH,
        PULSEOUT_VARH,
        COMPARATOR1,
        COMPARATOR2,
        ANALOGUEOUTPUT1,
        ANALOGUEOUTPUT2,
        DIGITALINPUT1,
        DIGITALINPUT2,
        PROFIBUSREMOTEOUT1,
        PROFIBUSREMOTEOUT2,
        TARIFF_WH,
        TARIFF_VARH,
        TARIFF_WHVARH;
        @Override
        public String toString () {
            // The key is "InputOutputConfig.TerminalAssign." plus the constant name, e.g.
            // "InputOutputConfig.TerminalAssign.TARIFF_WH". Adding or renaming a constant needs
            // the matching bundle entry, or the raw key is shown.
            String keyI18N = "InputOutputConfig.TerminalAssign." + name();//NOI18N
            String retI18N;
            try {
                retI18N = org.openide.util.NbBundle.getMessage( IInputOutputConfiguration.class, keyI18N );
            } catch (MissingResourceException e) {
                // On a missing key the raw key is used and a warning is logged under the
                // "Resources" logger, so the display does not fail.
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }
            // A null message from the bundle also falls back to the key, so the result is never
            // null.
            return retI18N != null ? retI18N : keyI18N;
        }
    }
    /**
     * PROPERTY_IMPULSEOUT_FACTOR
     */
    String PROPERTY_IMPULSEOUT_FACTOR = "IMPULSEOUT_FACTOR";
    /**
     * PROPERTY_IMPULSEOUT_PULSEWIDTH
     */
    String PROPERTY_IMPULSEOUT_PULSEWIDTH = "IMPULSEOUT_PULSEWIDTH";
    /**
     * PROPERTY_TERMINAL_ASSIGNMENT
     */
    String PROPERTY_TERMINAL_ASSIGNMENT = "TERMINAL_ASSIGNMENT";

    /**
     * Liefert alle existierenden Impulsausgänge. Wenn nur der Leistungsausgang
     * existiert, dann wird nur dieser angeliefert.
     * @return Set of Types.
     */
    Set<Types> getPulseOutputs ();


    /**
     * Liefert den Impulsausgangsfaktor pro Kilo-Leistungseinheit.
     * Also bei 10 hat man den Impulsausgangsfaktor von 10 Imp/kWh.
     * @param pulseoutput Impulsausgang für den Konfiguriert wird.
     * @return Element Element mit dem Double-Wert des Impulsausgangs. 
     */
    Element<Double> getPulseOutFactor (Types pulseoutput);

    /**
     * Liefert den Hinweistext-Zuordnung für dne FaktorWert des Impulsausgangs
     * @param pulseoutput Impulsausgang für den Konfiguriert wird.
     * @return Element mit dem String des Hinweises für den Faktor.
     */
    String getPulseOutFactorHint (Types pulseoutput);

    /**
     * Liefert die Konfigurierbare Impulsbreite für den angegebenen Impulsausgang.
     * @param pulseoutput Impulsausgang für den Konfiguriert wird.
     * @return Element Element mit dem Integer-Value für die Impulsbreite.
     */
    Element<Integer> getPulseOutWidth (Types pulseoutput);

    /**
     * Liefert den Hinweistext-Zuordnung für die Impulsbreite des Impulsausgangs
     * @param pulseoutput Impulsausgang für den Konfiguriert wird.
     * @return Element mit dem String des Hinweises für die Impulsbreite.
     */
    String getPulseOutWidthHint (Types pulseoutput);

    /**
     * Returns all possible Terminals for the current device.
     * @return A Set of Values containing all Terminal-Objects. */
    Set<Terminal> getTerminals ();

    /**
     * Returns the terminal name for the corresponding {@link Terminal}-Value. 
     * @param terminal
     * @return The Terminal-Name.
     */
    String getTerminalName (Terminal terminal);

    /**
     * Returns all Values of {@link TerminalAssignment} that are allowed for the current device and selected
     * {@link Terminal}.<br>
     * @param terminal
     * @return A Set of TerminalAssignment allowed.
     */
    Set<TerminalAssignment> getTerminalAssignments (Terminal terminal);

    /**
     * Returns the assignments for the corresponding Terminal.
     * @param terminal
     * @return The assignment for the given terminal. 
     */
    Element<TerminalAssignment> getTerminalAssignment (Terminal terminal);

    /**
     * Returns the Hint-Text for the selected terminal and assignment.
     * @param terminal
     * @return The Hint to the selected assignment on the given terminal. 
     */
    String getTerminalAssignmentHint (Terminal terminal);


}
