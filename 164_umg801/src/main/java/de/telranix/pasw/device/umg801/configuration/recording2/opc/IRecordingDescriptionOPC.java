package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescriptionBase;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValue;

import java.util.Set;

import org.immutables.value.Value;

/**
 * Variant of {@link IRecordingDescriptionBase} in which all options are known and
 * defined to enable direct deployment to the device.
 *
 */
@Value.Immutable
@TelranixStyle
public interface IRecordingDescriptionOPC extends IRecordingDescriptionBase {
	/**
	 * The fully defined values to be deployed to the device.
	 */
	Set<RecordingValue> values();

	/**
	 * The identifier of this recording; it is a boxed Integer.
	 */
	Integer recordingId();
}
