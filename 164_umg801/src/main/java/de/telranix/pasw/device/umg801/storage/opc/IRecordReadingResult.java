/*
 * Immutable result of one batch read: the recording points, whether reading is finished, and the
 * recording's configurations keyed by configuration ID.
 */
package de.telranix.pasw.device.umg801.storage.opc;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingPoint;
import de.telranix.pasw.device.umg801.storage.recordingdescription.IRecordingStorageDescription;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IRecordReadingResult {
    RecordingPoint[] getData();

    boolean isReadingDone();

    Map<Integer, IRecordingStorageDescription> getConfigs();

    /**
     * Yields null when no configuration has that ID.
     */
    default IRecordingStorageDescription getConfig(int configIndex) {
        return getConfigs().get(configIndex);
    }
}
