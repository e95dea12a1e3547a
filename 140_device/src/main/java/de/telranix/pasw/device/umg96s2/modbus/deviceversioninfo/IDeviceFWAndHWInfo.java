/*
 * Declares the serial number, release numbers and optional beta text read from a device.
 * DeviceFWAndHWInfo implements it as an immutable value with a builder.
 */
package de.telranix.pasw.device.umg96s2.modbus.deviceversioninfo;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Data class for device information.
 */
@SuppressWarnings( {"checkstyle:RegexpSingleline", "checkstyle:JavadocVariable" } )
@Value.Immutable
@TelranixStyle
public interface IDeviceFWAndHWInfo
{
    int getSerialNumber();

    int getFWRelease();

    Optional<String> getFWBetaReleaseInfo();

    int getBLRelease();

    int getHWRelease();
}
