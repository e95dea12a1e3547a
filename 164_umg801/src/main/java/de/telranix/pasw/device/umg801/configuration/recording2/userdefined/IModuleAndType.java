package de.telranix.pasw.device.umg801.configuration.recording2.userdefined;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.value.core.legacy.api.Types;

import org.immutables.value.Value;

/**
 * The module, measurement group and type that a harmonic value belongs to; RecordingHarmonicsHandling
 * groups the harmonics of a recording by it.
 */
@Value.Immutable
@TelranixStyle
public interface IModuleAndType {

	int modulePosition();

	int measureGroupId();

	Types type();
}
