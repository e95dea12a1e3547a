package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * device configuration
 *
 */
public interface IRecordingConfiguration2 extends IConfigurationItem {

	/**
	 * A single key covers the enable flags of all profiles.
	 */
	public static final String PROPERTY_PROFILERECORD = "PROFILERECORDING";

    /**
     * supported profile types
     */
    public enum RecordProfile {
    	/**
    	 * Each profile has its own enable element, which may be locked so the user cannot change
    	 * it. The runtime buffer string can exceed 100%, and the user must then see a warning.
    	 */
    	PROFILE_P,
    	PROFILE_I,
    	PROFILE_ULN,
    	PROFILE_ULL,
    	PROFILE_ENERGY,
    	PROFILE_EVENTS;

    }
    
    /**
     * 
     * @param recordType
     * @return a record enabled element for the specified record type recordType. When using AWE interface, the record enabled state may be locked, so that the user can not change its value.
     */
    Element<Boolean> getRecordEnabled(RecordProfile recordType);
    
    /**
     * 
     * @param recordType
     * @return an optional special hint for the specified record type recordType.
     */
    String getSpecialHint(RecordProfile recordType);
    
    /**
     * 
     * @return a runtime buffer usage string indicating the percentage of used memory for the Recording2. In case that the recording instance should exceed 100%, a warning hint must be shown to the user.
     */
    String getRuntimeBufferString();
    
}
