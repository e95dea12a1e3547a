package de.telranix.pasw.demo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.nio.file.Path;

import org.immutables.value.Value;

/**
 * Value type for one device's demo mapping. DeviceDemoObject implements it, and copyOf and
 * Builder.from accept any implementation.
 */
@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IDeviceDemoObject
{
    /**
     * Absolute path of demo timeseries file in file system
     */
    Path path();

    /**
     * Year the timeseries will be use for
     */
    int year();

    /**
     * Hour offset for the absolute path of demo timeseries file if the origin date of the online values where changed
     */
    int hourOffset();

    /**
     * Factor to multiple the timeseries with for better representation
     */
    double factor();
}
