/*
 * Builds value adjustment for a device's digital inputs. Per-input value descriptions come from
 * ValueAdjustHelper, and per-input S0 settings come from the input configuration; both go to the
 * base class. A set multimap from input to values is kept to answer getInputs and getInputsValues.
 * Value limits and decimal-place rules are delegated to ValueAdjustHelper and do not depend on the
 * input.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseValueAdjustment;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configuration.valueadjust.ValueAdjustHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * Value adjustment for digital inputs for Jasic devices
 */
public class ValueAdjustmentJasic extends BaseValueAdjustment
    implements IConfigItemJasicDevice
{
    private final SetMultimap<Types, Values>   m_InputValues;

    public ValueAdjustmentJasic(final IDevice device,
        final IJasicDeviceInformation devInfo,
        final IS0InputConfiguration s0InputConfig)
    {
        // Both maps are built by static calls because this(...) must be the first statement.
        this(ValueAdjustHelper.createValueDescriptionMap(device, devInfo),
            createS0InSettingsMap(devInfo, s0InputConfig));
    }

    private ValueAdjustmentJasic(final Multimap<Types, AdjustValueDescription> valDescrMap,
        final Map<Types, IS0InSettings> s0InSettingMap)
    {
        super(valDescrMap.asMap(), s0InSettingMap);

        // LinkedHashMultimap keeps insertion order and drops a repeated (input, value) pair. Two
        // descriptions with the same Values for one input therefore give one entry.
        final SetMultimap<Types, Values> multimap =
            LinkedHashMultimap.create();

        for (final Map.Entry<Types, AdjustValueDescription> entry : valDescrMap.entries())
        {
            multimap.put(entry.getKey(), entry.getValue().getValue());
        }
        m_InputValues = multimap;
    }

    private static Map<Types, IS0InSettings> createS0InSettingsMap(
        final IJasicDeviceInformation devInfo,
        final IS0InputConfiguration ioConfig)
    {
        final Map<Types, IS0InSettings> s0InSettingsMap =
            new EnumMap<Types, IS0InSettings>(Types.class);

        // One entry per digital input the device reports. A null result from getS0InSettings is
        // stored as-is, since EnumMap allows null values.
        for (final Types conn : devInfo.getDigitalInputs())
        {
            final IS0InSettings s0InSettings = ioConfig.getS0InSettings(conn);
            s0InSettingsMap.put(conn, s0InSettings);
        }
        return s0InSettingsMap;
    }

    @Override
    public Set<Types> getInputs()
    {
        // Contains only inputs that have at least one value description.
        return Collections.unmodifiableSet(m_InputValues.keySet());
    }

    @Override
    public Set<Values> getInputsValues(final Types type)
    {
        // Unlike getInputs, the result is not wrapped as unmodifiable. An input without
        // descriptions yields an empty set.
        return m_InputValues.get(type);
    }

    @Override
    protected long getMinValue(final Types conn, final Values value)
    {
        return ValueAdjustHelper.getMinValue(value);
    }

    @Override
    protected long getMaxValue(final Types conn, final Values value)
    {
        // The maximum ignores both the input and the value.
        return ValueAdjustHelper.getMaxValue();
    }

    @Override
    public boolean allowsDecimalPlaces(final Types conn, final Values value)
    {
        return ValueAdjustHelper.allowsDecimalPlaces(value);
    }
}
