package de.telranix.pasw.device.pqa.measurements;

/**
 * The temporal specifier of how a measurement is retrieved from the device's firmware.
 *
 */
public enum MeasurementClassification {
    /**
     * Non-statistic values (waveforms, harmonics, etc) and momentary values, i.e. no average, maximum or minimum.
     */
    MOMENTARY_VALUE,
    /**
     * Average values. Separate classifications exist for arithmetic and RMS averages.
     */
    AVERAGE_VALUE,
    /**
     * The converter here never returns the arithmetic or RMS variants; an AVERAGE token always
     * yields AVERAGE_VALUE.
     */
    AVERAGE_VALUE_ARITHMETIC,
    AVERAGE_VALUE_RMS,
    /**
     * Maximum and minimum values, each with a separate classification for the value and for its timestamp.
     */
    MAXIMUM_VALUE,
    /**
     * Chosen when the token after MINIMUM or MAXIMUM is TIMESTAMP or TIMESTAMPS; VALUE or VALUES
     * selects the value classification.
     */
    MAXIMUM_TIMESTAMP,
    MINIMUM_VALUE,
    MINIMUM_TIMESTAMP
}
