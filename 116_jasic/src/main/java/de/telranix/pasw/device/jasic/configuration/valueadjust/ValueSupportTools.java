/*
 * Decides whether a value can be written for a given device and firmware release. The four
 * consumed and supplied reactive-energy values need one of the two four-quadrant device options.
 * Every other value is supported unconditionally.
 */
package de.telranix.pasw.device.jasic.configuration.valueadjust;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;

/**
 * Helfer um zu bestimmen, ob bestimmte Werte für die valueadjust-Funktion unterstützt sind.
 *
 */
public final class ValueSupportTools
{
    private static final EnumSet<EDeviceOption> OPTIONS_FOURQUADRANT = EnumSet.of(EDeviceOption.ENERGY_FOURQUADRANT, EDeviceOption.ENERGY_FOURQUADRANT2);

    private static final EnumSet<Values> VALUES_FOURQUADRANT = EnumSet.of(Values.ReactiveEnergyCapConsumed, Values.ReactiveEnergyCapSupplied,
                                                                        Values.ReactiveEnergyIndConsumed, Values.ReactiveEnergyIndSupplied);

    private ValueSupportTools()
    {
    }

    public static boolean isValueSupported(final Values value, final IJasicDeviceInformation devInfo, final Float fwRelease)
    {
        boolean result;

        if (VALUES_FOURQUADRANT.contains(value))
        {
            // anyMatch stops at the first option the device supports for this release, and devInfo
            // is consulted only for the four listed values.
            result = OPTIONS_FOURQUADRANT.stream()
                                        .anyMatch(devOption -> devInfo.supportsOption(devOption, fwRelease));
        }
        else
        {
            result = true;
        }

        return result;
    }

}
