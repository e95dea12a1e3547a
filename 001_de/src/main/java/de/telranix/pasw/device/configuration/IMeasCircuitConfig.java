package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>Konfiguration für den Messkreis des Panel-Instruments.<br>
 */
public interface IMeasCircuitConfig extends IConfigurationItem {

    /**
     * Modi for the Voltage-phases.
     * 
     */
    public enum VoltageConnectionMode {
        /**
         * These mixed-case names go into the bundle key unchanged, e.g.
         * "MeasCircuitConfig.VoltageConnectionMode.FourWire", so the bundle key must match that
         * case exactly.
         */
        FourWire,
        ThreeWire;
        @Override
        public String toString () {
            String keyI18N = "MeasCircuitConfig.VoltageConnectionMode." + name();//NOI18N
            String retI18N;
            try {
                retI18N = org.openide.util.NbBundle.getMessage( IMeasCircuitConfig.class, keyI18N );
            } catch (MissingResourceException e) {
                // A missing key shows the key text and logs a warning instead of throwing; a null
                // message at the return is treated alike.
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }
            return retI18N != null ? retI18N : keyI18N;
        }
    }

    /**
     * Modi for the Current-phases.
     * 
     */
    public enum CurrentConnectionMode {
        /**
         * ThreeWire also appears in VoltageConnectionMode, but the two are distinct types with
         * different key prefixes, e.g. "MeasCircuitConfig.CurrentConnectionMode.ThreeWire".
         */
        ThreeWire,
        TwoWire;
        @Override
        public String toString () {
            String keyI18N = "MeasCircuitConfig.CurrentConnectionMode." + name();//NOI18N
            String retI18N;
            try {
                retI18N = org.openide.util.NbBundle.getMessage( IMeasCircuitConfig.class, keyI18N );
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }
            return retI18N != null ? retI18N : keyI18N;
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
     * Liefert die Verfuegbaren Spannungsmessungstypen.
     *
     * @return Set of VoltageConnectionMode.
     */
    public Set<VoltageConnectionMode> getVoltageConnectionModes ();

    /**
     * Liefert die Art der Spannungsmessung.
     * @return type of Voltage connection.
     */
    public Element<VoltageConnectionMode> getVoltageConnectionMode ();

    /**
     * Liefert alle moeglichen Strommessungtypen.
     *
     * @return Set of CurrentConnectionMode.
     */
    public Set<CurrentConnectionMode> getCurrentConnectionModes ();

    /**
     * Liefert die Art der Strommessung.
     * @return The type of current connection.
     */
    public Element<CurrentConnectionMode> getCurrentConnectionMode ();

    /**
     * Returns whether a configuration of the current exists.
     */
    public boolean hasCurrentConfig ();

    /**
     * Returns whether a configuration of the voltages exists.
     */
    public boolean hasVoltageConfig ();


}
