package de.telranix.pasw.device.core.config.ext.api.configuration.recording2;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;

import lombok.Builder;

/**
 * One recorded value: the value type recorded with an algorithm over an averaging time.
 */
@Builder
public record RecordedValue<T>(RecordedValues algorithm, ITimeBaseValues averagingTime, T valueType) {

}
