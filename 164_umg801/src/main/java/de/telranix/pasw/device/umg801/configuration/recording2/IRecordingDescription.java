package de.telranix.pasw.device.umg801.configuration.recording2;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * The actual recording description class to use in code.
 *
 */
@Value.Immutable
@TelranixStyle
public interface IRecordingDescription extends IRecordingDescriptionBase {
}
