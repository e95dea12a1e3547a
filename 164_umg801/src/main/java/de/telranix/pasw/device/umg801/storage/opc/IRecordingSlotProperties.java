/*
 * Immutable per-recording settings resolved once when the DAO is built: the recording's
 * configurations and the OPC UA nodes of its data object and of its read method.
 */
package de.telranix.pasw.device.umg801.storage.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.umg801.storage.recordingdescription.IRecordingStorageDescription;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IRecordingSlotProperties {
    int getRecordingID();

    Map<Integer, IRecordingStorageDescription> getConfigs();

    String getDataNodePath();

    NodeId getNodeIdForDataNode();

    NodeId getNodeIdForReadByStartNode();
}
