package de.telranix.pasw.device.umg801.storage.recordingdescription;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;
import org.immutables.value.Value;

/**
 * Contains the possible location and value of a recorded value in one array inside a recording item
 */
@Value.Immutable
@TelranixStyle
public interface IValueDescription {

    /**
     * @return The location of a {@link ValueType} in a {@link de.telranix.pasw.device.core.api.IDevice} or empty if the data item has nor meaning for the virtual representation of the recorded data
     */
    Optional<Pair<IDevice, ValueType>> getDeviceAndValueType();

    /**
     * @return The valueFormat the values are recorded into
     */
    RecordingDataType getValueFormat();

    /**
     * Note: nodeID is not unique in this context, it is sufficient to structure the recording data package from the device (which is a container for all data)
     * @return the unique path to all possible incoded values for calculation the value after its expected position in the device
     */
    NodeId getNodeId();

    /**
     * @return the index to access the value in the array specified by {@link IValueDescription#getNodeId()}
     */
    Integer getArrayIndex();

}
