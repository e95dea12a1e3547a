package de.telranix.pasw.device.configuration.recording;

/**
 * Recording types.
 */
public enum RecordingType {
        /**
         * Values recording over time.
         */
        ValuesOverTime,
        /**
         * Upper and lower limit values recording over time.
         */
        Histogram;
}
