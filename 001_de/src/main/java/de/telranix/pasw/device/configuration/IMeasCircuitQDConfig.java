package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.Set;

/**
 * Konfiguration des Messkreises.<br>
 */
public interface IMeasCircuitQDConfig extends IConfigurationItem {

    // toString shows the name without the "Mode_" prefix
    public enum MainCircuitMode {
        Mode_4w3m,
        Mode_4w2m,
        Mode_4w2u,
        Mode_4w2i,
        Mode_3w3m,
        Mode_3w2m,
        Mode_3w2u,
        Mode_3w2i,
        Mode_2w1m,
        Mode_2w2m,
        Mode_4w3mhv,
        Mode_4w2uhv,
        Mode_3w2uhv,
        Mode_3w2mhv;
        @Override public String toString() {
            // This cuts the 5 characters of "Mode_", e.g. Mode_4w3mhv shows "4w3mhv", so any new
            // constant must start with that prefix.
            return name().substring(5);
        }
    }

    public enum AuxCircuitMode {
        Mode_4w1m,
        Mode_3w1m,
        Mode_2w1n,
        Mode_Sum,
        Mode_SumU,
        Mode_SumI;
        @Override public String toString() {
            // The same 5-character cut applies, e.g. Mode_SumU shows "SumU".
            return name().substring(5);
        }
    }

    /**
     * There is no toString override, so LN and LL are shown as their bare names.
     */
    public enum RelevantVoltage {
        LN,
        LL
    }

    /**
     * Property for the mainCircuitMode.
     */
    public static final String PROPERTY_MAINCIRCUITMODE = "IMeasCircuitQDConfig.MAINCIRCUITMODE";
    /**
     * Property for the AuxiliaryCircuitMode.
     */
    public static final String PROPERTY_AUXCIRCUITMODE = "IMeasCircuitQDConfig.AUXCIRCUITMODE";
    /**
     * Property for the CircuitRelevantVoltage-Mode.
     */
    public static final String PROPERTY_RELEVANTVOLTAGE = "IMeasCircuitQDConfig.RELEVANTVOLTAGE";

    /**
     * Liefert alle möglichen Messkreistypen zurueck.
     * @return Set of Possible Measuremntmodes
     */
    public Set<MainCircuitMode> getMainCircuitModes ();

    /**
     * Liefert den eigentlichen Typ des Messkreises.
     * @return Mode of Measuremntmode.
     */
    public Element<MainCircuitMode> getMainCircuitMode ();

    /**
     * Liefert moegliche Messkreise fuer Hilfsgeraete
     * @return Set of all possible Auxiliary-Devices.
     */
    public Set<AuxCircuitMode> getAuxCircuitModes ();

    /**
     * Liefert den Hilfsmesskreis, der aktuell konfiguriert wird.
     * @return The Current Auxiliary Mode.
     */
    public Element<AuxCircuitMode> getAuxCircuitMode ();

    /**
     * Liefert ob die Sternspannung oder Verkettete Spannung verwendet wird.
     */
    public Element<RelevantVoltage> getRelevantVoltage ();


}
