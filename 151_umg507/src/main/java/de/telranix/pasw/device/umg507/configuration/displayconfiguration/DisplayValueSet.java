/*
 * Lists the display value sets: EMPTY, GENERALLY, SINGLEENTRY, DIRROTFIELD, HARMONICS_0 to
 * HARMONICS_14 in steps of two, and S0Entry_1 to S0Entry_6.
 */
package de.telranix.pasw.device.umg507.configuration.displayconfiguration;

public enum DisplayValueSet {

    EMPTY,
    GENERALLY,
    SINGLEENTRY,
    DIRROTFIELD,
    HARMONICS_0,
    HARMONICS_2,
    HARMONICS_4,
    HARMONICS_6,
    HARMONICS_8,
    HARMONICS_10,
    HARMONICS_12,
    HARMONICS_14,
    S0Entry_1,
    S0Entry_2,
    S0Entry_3,
    S0Entry_4,
    S0Entry_5,
    S0Entry_6;
}
