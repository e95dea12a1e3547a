/*
 * Enumerates the temperature sensor kinds used by the thermal configuration interfaces.
 */
package de.telranix.pasw.device.configuration;

public enum ThermoSensorType
{
    PT100,
    PT1000,
    KTY83,
    KTY84,
    PT200,
    PT500,
    NTC10k,
    Test;
}
