package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

/**
 * The group a display of the UMG503 belongs to: empty, the general values, a single entry, or the
 * harmonics of one order (0 to 19), which are shown together for voltage and current.
 */
public enum DisplayValueSet {

    EMPTY,
    GENERALLY,
    SINGLEENTRY,
    HARMONICS_0,
    HARMONICS_1,
    HARMONICS_2,
    HARMONICS_3,
    HARMONICS_4,
    HARMONICS_5,
    HARMONICS_6,
    HARMONICS_7,
    HARMONICS_8,
    HARMONICS_9,
    HARMONICS_10,
    HARMONICS_11,
    HARMONICS_12,
    HARMONICS_13,
    HARMONICS_14,
    HARMONICS_15,
    HARMONICS_16,
    HARMONICS_17,
    HARMONICS_18,
    HARMONICS_19;
}
