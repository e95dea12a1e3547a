package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.inputoutput2.IInOut2ConfigChannel;

import java.util.Set;

/**
 * Konfiguration für die Digitalen-Ausgänge im Gerät.<br>
 */
public interface IInOutConfig2 extends IConfigurationItem {

    /**
     * PROPERTY_SOOUT_PULSEWIDTH
     */
    String PROPERTY_SOOUT_PULSEWIDTH = "DIGITALOUT_SOOUT_PULSEWIDTH";

    /**
     * Liefert alle existierenden Verbinder.
     * @return Menge von Verbindern.
     */
    Set<Input> getConnectors ();

    /**
     * Liefert die Konfiguration eines einzelnen kompletten Kanals
     * eines Verbinders.
     * @param type Verbinder
     * @return Einzelkanal-Konfiguration
     */
    IInOut2ConfigChannel getIOConfig (Input type);

    /**
     * Liefert den konfigurierten S0-Pulsweiten-Wert
     * für den jeweiligen Kanal des jeweiligen Verbinders.
     * @param type Verbinder
     * @return Wert, der eingestellte Wert.
     */
    Element<Integer> getS0PulseWidth (Input type);

    /**
     * Liefert die Anzeigeeinheit für den S0-Pulsweiten-Wert
     * des entsprechenden Kanals des Verbinders.
     * @param type Verbinder
     * @return Einheit für den Zahlenwert.
     */
    String getS0PulseWidthUnit (Input type);

}
