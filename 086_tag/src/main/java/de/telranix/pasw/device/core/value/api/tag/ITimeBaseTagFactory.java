package de.telranix.pasw.device.core.value.api.tag;

/**
 * Expects seconds, the same unit getTimeBase returns; one hour is 3600.
 */
public interface ITimeBaseTagFactory {
	
	/**
	 * 
	 * @param timeBase The interval between the individual values in seconds.
	 * @return A time base tag describing what this value is an individual measurement for.
	 */
	ITimeBaseTag getInstance(int timeBase);
	
}
