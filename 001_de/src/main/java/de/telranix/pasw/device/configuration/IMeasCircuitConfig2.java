package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.Set;

/**
 * Messkreistyp.
 */
public interface IMeasCircuitConfig2 extends IConfigurationItem {

    public enum VoltageConnectionMode {
        Mode_U_3p4w,
        Mode_U_3p4wu,
        Mode_U_3p4u,
        Mode_U_2p4w,
        Mode_U_1p2w1,
        Mode_U_3p2u,
        Mode_U_1p2w,
        Mode_U_3p5w,
        Mode_U_3p3w,
        Mode_U_3p3wu,
        Mode_U_3p1w;
        // shows the name without the "Mode_U_" prefix
        @Override public String toString () {
            // This cuts exactly 7 characters, e.g. Mode_U_3p4w shows "3p4w". Every constant must
            // keep the "Mode_U_" prefix, and a name shorter than 7 characters would throw
            // StringIndexOutOfBoundsException.
            return name().substring(7);
        }
    }

    public enum CurrentConnectionMode {
        Mode_I_3p4w,
        Mode_I_3p2i,
        Mode_I_3p2i0,
        Mode_I_3p3w3,
        Mode_I_3p3w,
        Mode_I_2p4w,
        Mode_I_1p2i,
        Mode_I_1p2w,
        Mode_I_3p5w,
        Mode_I_3p1w;
        // shows the name without the "Mode_I_" prefix
        @Override public String toString () {
            // The same 7-character cut applies here, e.g. Mode_I_3p2i0 shows "3p2i0". This display
            // text comes from the name, not from a bundle.
            return name().substring(7);
        }
    }

    /**
     * PROPERTY_VOLTAGECONNECTIONMODE.
     */
    public static final String PROPERTY_VOLTAGECONNECTIONMODE = "IMeasCircuitConfig.VOLTAGECONNECTIONMODE";
    /**
     * PROPERTY_CURRENTCONNECTIONMODE.
     */
    public static final String PROPERTY_CURRENTCONNECTIONMODE = "IMeasCircuitConfig.CURRENTCONNECTIONMODE";

    /**
     * Messkreistypen für Spannung
     * @return Set of VoltageConnectionMode.
     */
    public Set<VoltageConnectionMode> getVoltageConnectionModes ();

    /**
     * Messkreistyp für Spannung
     * @return type of Voltage connection.
     */
    public Element<VoltageConnectionMode> getVoltageConnectionMode ();

    /**
     * Messkreistypen für Strom
     * @return Set of CurrentConnectionMode.
     */
    public Set<CurrentConnectionMode> getCurrentConnectionModes ();

    /**
     * Messkreistyp für Strom
     * @return The type of current connection.
     */
    public Element<CurrentConnectionMode> getCurrentConnectionMode ();

    /**
     * Liefert, ob es Messkreiskonfigurationseinstellungen für Strom gibt.
     */
    public boolean hasCurrentConfig ();

    /**
     * Liefert, ob es Messkreiskonfigurationseinstellungen für Spannung gibt.
     */
    public boolean hasVoltageConfig ();

}
