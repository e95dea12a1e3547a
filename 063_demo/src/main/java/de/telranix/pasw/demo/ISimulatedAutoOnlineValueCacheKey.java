package de.telranix.pasw.demo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.value.core.api.IValue;

import org.immutables.value.Value;

/**
 * Key identifying a simulated online value by project, device and value.
 */
@Value.Immutable
@TelranixStyle
@JsonSerialize
public interface ISimulatedAutoOnlineValueCacheKey
{
    /** the name of the project the value belongs to */
    public String projectName();

    /** the device id the value belongs to */
    int deviceId();

    /** the online value */
    IValue value();

}
