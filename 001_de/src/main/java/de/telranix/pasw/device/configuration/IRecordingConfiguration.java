package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.recording.IRecording;
import de.telranix.pasw.device.configuration.recording.RecordedValues;
import de.telranix.pasw.device.configuration.recording.RecordingType;

import java.util.Set;

/**
 * device configuration
 *
 */
public interface IRecordingConfiguration extends IConfigurationItem {


    /**
     * Presets are offered through getSupportedPresets and applied through presetRecordings.
     * According to isQualityDevice, they are meant for quality ("PQ") devices.
     */
    public enum Presets {

        EN50160Energy,
        EN61000_2_4_Energy,
        EN50160_EEE519;
    }
    
	/**
	 * A single key covers all recordings. Individual recordings are reached by index through
	 * getRecording.
	 */
	public static final String PROPERTY_RECORDING = "RECORDING";
    
    /**
     * 
     * @return the available record count
     */
    int getAvailableRecordingCount();
    
    /**
     * 
     * @return the recorded values
     */
    Set<RecordedValues> getAvailableRecordedValues();
    
    /**
     * 
     * @return the recording types
     */
    Set<RecordingType> getAvailableRecordingTypes();
    
    /**
     * 
     * @param recordingIndex
     * @return the IReecording element for the specified recordingIndex.
     */
    Element<IRecording> getRecording(int recordingIndex);
    
    /**
     * 
     * @return a new IRecording item
     */
    IRecording createNewRecording();
    
    /**
     * 
     * @return true in case of "PQ" device, which means presets for quality devices can be used and repeated voltage values must be checked for prohibited value
     */
    boolean isQualityDevice();
    
    
    /**
     * 
     * @return all supported recording presets
     */
    Set<Presets> getSupportedPresets();
    
    /**
     * Applies the specified preset to the recordings.
     * @param preset the preset to apply
     */
    void presetRecordings(Presets preset);
    
    /**
     * 
     * @return the prohibited values checker
     */
    IProhibitedValuesChecker getValuesChecker();
   
    
}
