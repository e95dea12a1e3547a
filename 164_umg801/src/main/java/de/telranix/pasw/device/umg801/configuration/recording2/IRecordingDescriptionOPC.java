package de.telranix.pasw.device.umg801.configuration.recording2;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.umg801.opc.model.RecordingValue;

import java.util.Set;

import org.immutables.value.Value;

/**
 * Base {@link IRecordingDescriptionBase} which contains all relevant information about the recording.
 * It is obtained via the basic recording opc Interface.
 */
@Value.Immutable
@TelranixStyle
public interface IRecordingDescriptionOPC extends IRecordingDescriptionBase {

    /**
     * @return A list of all values associated with this recording
     */
    Set<RecordingValue> values();

    /**
     * Identifier of the recording as obtained through the basic recording OPC interface.
     */
    Integer recordingId();
}
