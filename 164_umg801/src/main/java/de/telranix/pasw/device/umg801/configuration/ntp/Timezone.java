/*
 * Abstract timezone value whose Immutables annotation yields ImmutableTimezone, the concrete
 * ID-and-display-string type.
 */
package de.telranix.pasw.device.umg801.configuration.ntp;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public abstract class Timezone implements INTP.ITimezone {

}
