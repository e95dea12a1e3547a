package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.api.stateswitching.IDeviceStateSwitchCommand;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPartition;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IActivation;

import java.util.Set;

/**
 * Implemented, if recording configuration shall be available for a {@link IRecordingPartition}
 *
 */
public interface IRecordingPartitionConfig extends IRecordingConfiguration {

    /**
     * @return the partition for which the recording can be configured.
     * May be <code>null</code> to indicate, that this configuration is used like before, when no partitions were available.
     * In this case the device should deliver some default partition (which is required for RecordingConfiguration-Statematching though)
     */
    public default IRecordingPartition getPartition() {
        // Null is the documented signal for the unpartitioned case, not an error. Callers must
        // branch on it before using the partition.
        return null;
    }

    /**
     * @return  the currently active choice, when to start or stop recording on the device.
     */
    @ElementSelectionSource(method = "getSupportedActivations")
    public Element<IActivation> getActivation();

    /**
     * @return  Every IActivation, that is supported by the current Recording.
     */
    public Set<IActivation> getSupportedActivations();

    /**
     * @return a {@link IDeviceStateSwitchCommand} that switches the recording state of the device
     */
    public Element<IDeviceStateSwitchCommand> getRecordingStateSwitch();
}
