package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescriptionBase;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValueInfo;

import org.immutables.value.Value;

/**
 * Variant of {@link IRecordingDescriptionBase} in which all paths and their array
 * index are known already (so this component is ready for mapping).
 *
 */
@Value.Immutable
@TelranixStyle
public interface IRecordingDescriptionExtended extends IRecordingDescriptionBase {
	/**
	 * One entry per resolved path and array index. Unlike the base interface's set-valued
	 * accessors, this one returns an array.
	 */
	RecordingValueInfo[] values();
}
