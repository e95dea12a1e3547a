package de.telranix.pasw.device.impl.config.ext.configuration.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;

/**
 * {@link IRecordingSettingsValidator} defines methods to validate data from the 
 * recording configuration.
 * 
 *
 */
public interface IRecordingSettingsValidator {

    /**
     * Validates recording data.
     * 
     * @param recording {@link IRecording} recording to validate
     * @return true if all data in {@link IRecording} is valid, otherwise false.
     */
    public boolean validateRecording( final IRecording recording );

    /**
     * Validates the data in the {@link IRecording} for duplicated entries.
     * 
     * @param recording {@link IRecording} recording to validate
     * @return true if the data in the {@link IRecording} for duplicated entries, otherwise false.
     */
    public boolean validateValueTypes( final IRecording recording );

    /**
     * Validates recording values.
     * 
     * @param recording {@link IRecording} to validate
     * @return true if all data in {@link IRecording} is valid, otherwise false.
     */
    public boolean validateRecValues( final IRecording recording );

    /**
     * Validates the time base data in the {@link IRecording}.
     * 
     * @param recording {@link IRecording} to validate
     * @return true if the time base data in the {@link IRecording} are valid, otherwise false.
     */
    public boolean validateTimebase( final IRecording recording );
}
