package de.telranix.pasw.device.umg103plusbase.configuration.recordings.declarations;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;

/**
 * Each check receives the whole recording and reports its result only as a boolean. No method here
 * declares a checked exception, so callers get no detail on why a check failed.
 */
public interface IRecordingSettingsValidator {

    /**
     * Validate the recording-settings of a specified recording.
     *
     * @param recording
     *            recording, that should be checked
     */
    public boolean validateRecording(IRecording recording);

    /**
     * Checks, if the ValueType should be stored in the recording is valid.
     *
     * @param recording
     *            recording, that should be checked
     */
    public boolean validateValueTypes(IRecording recording);

    /**
     * Checks, if the RecValues of a specified recording is valid.
     *
     * @param recording
     *            recording, that should be checked
     */
    public boolean validateRecValues(IRecording recording);

    /**
     * Checks, if the StartTimeDTO or the IntervalTimeDTO is practicable.
     *
     * @param recording
     *            recording, that should be checked
     */
    public boolean validateTimebase(IRecording recording);
}
