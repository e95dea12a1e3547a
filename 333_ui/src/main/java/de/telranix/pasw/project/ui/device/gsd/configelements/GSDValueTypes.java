/*
 * Names the measured values and harmonic entries by which the GSD configuration looks up its value
 * and harmonic settings.
 */
package de.telranix.pasw.project.ui.device.gsd.configelements;

/**
 * Enum for the gsd value types
 */
public enum GSDValueTypes
{
    VOLTAGELN, VOLTAGELL, CURRENTL, CURRENTN, POWERACTIVE, POWERREACTIVE,
    POWERAPPARENT, COSPHI, FREQUENCY, THDI, THDU, ACTIVEENERGY,
    ACTIVEENERGYCONSUMED, ACTIVEENERGYSUPPLIED, REACTIVEENERGY,
    REACTIVEENERGYIND, REACTIVEENERGYCAP, STATUSWORD, DIGITALIO, ANALOGIO,
    /**
     * The loader passes only these TSI and TSU constants to getHarmonicValue.
     */
    TSI1, TSI2, TSI3, TSI4, TSU1, TSU2, TSU3, TSU4;
}
