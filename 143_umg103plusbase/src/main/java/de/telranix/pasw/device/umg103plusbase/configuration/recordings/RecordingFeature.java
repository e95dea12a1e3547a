package de.telranix.pasw.device.umg103plusbase.configuration.recordings;

/**
 *
 * Hilfstype um verschiedene Features zu kennzeichnen, die nicht allgegenwärtig sind
 */
public enum RecordingFeature {
    /**
     * When passed to Recording, makes RecordedValues.RMSAvg selectable in
     * getSupportedRecordedValues.
     */
    SUPPORTS_RMS_AVG
}
