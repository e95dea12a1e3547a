package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPartition;

import java.util.Set;

/**
 * Implemented, if the device supports recordings on multiple {@link IRecordingPartition}s.
 * Configuration of recording for the partitions 1 to {code recordingPartitionCount}, when property {@code recordingPartitionCount} has been set.
 * 
 */
public interface IRecordingConfigurationCollection extends IConfigurationItem {

    /**
     * @return the available/possible partitions.
     */
    public Set<IRecordingPartition> getPartitions();

    /**
     * @param partition the partition for which the configuration has to be retrieved. Not null.
     * @return the recording configuration of the given partition.
     */
    @ElementIteratedBy(method = "getPartitions")
    public IRecordingPartitionConfig getPartitionConfig(IRecordingPartition partition);

}
