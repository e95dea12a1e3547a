/*
 * Writes adjusted values from the configuration back to the device. For each input and value, it
 * keeps only elements that have changed and that the device supports for the given firmware
 * release, keyed by ValueType. The whole map is then handed to DeviceValueSetter in a single call.
 */
package de.telranix.pasw.device.jasic.configuration.valueadjust;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configfiles.configownload.IConfigItemSaver;
import de.telranix.pasw.device.jasic.valueadjust.DeviceValueSetter;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ValueAdjustSaver implements IConfigItemSaver
{
    @Override
    public void saveSettings(final IDevice device, final IConfiguration config, final IValueNameResolverService resolver,
                                final IJasicDeviceInformation devInfo, final Float fwVersion)
            throws IOException
    {
        final IValueAdjustment valueAdjust = config.getConfigurationItem(IValueAdjustment.class);
        // LinkedHashMap keeps the configuration's input and value order for the write.
        final Map<ValueType, Double> valueMap = new LinkedHashMap<>();

        for (final Types input : valueAdjust.getInputs())
        {
            for (final Values value : valueAdjust.getInputsValues(input))
            {
                final Element<Double> valueEle = valueAdjust.getMeasValue(input, value);

                // Unchanged elements are skipped, so an untouched configuration yields an empty
                // map. ValueSupportTools restricts only the four-quadrant reactive values.
                if (valueEle.hasChanged() && ValueSupportTools.isValueSupported(value, devInfo, fwVersion))
                {
                    valueMap.put(ValueType.valueOf(value, input), valueEle.getValue());
                }
            }
        }

        // Runs even when the map is empty, and any IOException from the write propagates to the
        // caller.
        DeviceValueSetter.setDeviceValues(device, resolver, valueMap);
    }
}
