/*
 * A selectable tariff that exposes an identifier string and a display string.
 */
package de.telranix.pasw.device.configuration.inputoutput2;

public interface ITariffSelection {

    String getIDString();

    String getDisplayString();
    
}
