package de.telranix.pasw.device.core.value.api.tag;

import de.telranix.pasw.value.core.api.tag.ITag;

/**
 * Time base is in seconds, so a value averaged over 15 minutes carries 900.
 */
public interface ITimeBaseTag extends ITag {
	
	
	/**
	 * The time base is the period of time of which this value represents an individual value.
	 * @return The time base in seconds.
	 */
	int getTimeBase();
	
}
