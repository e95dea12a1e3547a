package de.telranix.pasw.device.umg801.configuration.recording2;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.umg801.opc.model.RecordingValueInfo;

import org.immutables.value.Value;

/**
 * Extended {@link IRecordingDescriptionBase} which contains all relevant information about a recording. It is obtained via
 * the extended recording opc Interface.
 */
@Value.Immutable
@TelranixStyle
public interface IRecordingDescriptionExtended extends IRecordingDescriptionBase {

    /**
     * @return A list of all values associated with this recording
     */
    RecordingValueInfo[] values();

    /**
     * @return the alignment in seconds UTC of the beginning of the recording starting from midnight
     */
    long alignmentUTCInSeconds();
}
