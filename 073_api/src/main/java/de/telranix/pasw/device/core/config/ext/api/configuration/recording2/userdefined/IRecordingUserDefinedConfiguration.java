package de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/** A configuration-element configuring a device's recording functionality.
 * <br>The device offers up to {@link #getMaxRecordingsCount()} recordings.
 * <br>The configuration is restricted to at most {@link #getMaxRecordedValuesCount()} recorded values.
 */
public interface IRecordingUserDefinedConfiguration<T> extends IConfigurationItem {

    public int getMaxRecordingsCount();
    
    public int getMaxRecordedValuesCount();
    
    /**
     * Iteration is bounded by getMaxRecordingsCount by name, not by getRecordingsCount, so every
     * slot up to the maximum is reachable.
     */
    @ElementIteratedBy(method = "getMaxRecordingsCount")
    IRecording<T> getRecording(int index);
    
    /**
     * Current counts are editable elements, while the maxima above are fixed ints.
     */
    public Element<Integer> getRecordedValuesCount();
    public Element<Integer> getRecordingsCount();
}
