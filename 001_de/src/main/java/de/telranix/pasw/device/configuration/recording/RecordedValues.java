/*
 * Names the values a recording can store, held as sets by IRecording.
 */
package de.telranix.pasw.device.configuration.recording;

public enum RecordedValues {

        Min,
        Avg,
        Max,
        Smp,
        OnChange,
        RMSAvg
}
