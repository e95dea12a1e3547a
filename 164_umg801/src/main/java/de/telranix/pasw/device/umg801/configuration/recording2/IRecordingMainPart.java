package de.telranix.pasw.device.umg801.configuration.recording2;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;

import java.util.Set;

import org.immutables.value.Value;

/**
 * Main part of one recording c.f.  {@link IRecordingDescription}.
 *
 */
@Value.Immutable
@TelranixStyle
public interface IRecordingMainPart {
	/**
	 * The extremals which should be included in the recording.
	 * 
	 */
	Set<RecordedValues> extremals();

	/**
	 * Timebase of this recording.
	 * 
	 */
	TimeBaseValues timebase();

	/**
	 * The algorithm which should be used for the recording.
	 * 
	 */
	RecordedValues algorithm();

	
}
