/*
 * Fills the value-adjustment configuration with the device's current readings as initial values.
 * It gathers a ValueType for every input and value pair in the configuration and registers all of
 * them with the device's online data service. It then triggers one update, reads each value back
 * and stores it through setInitialValue. Nested finally blocks remove the registrations and close
 * the service, so a failed update still cleans up.
 */
package de.telranix.pasw.device.jasic.configuration.valueadjust;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.configfiles.configownload.IConfigItemLoader;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashSet;
import java.util.Set;

public class ValueAdjustLoader implements IConfigItemLoader
{
    @Override
    public void loadSettings(final IDevice device, final IConfiguration config, final IValueNameResolverService resolver)
    {
        final IValueAdjustment valueAdjust = config.getConfigurationItem(IValueAdjustment.class);
        // A set, so a pair listed more than once is registered and read only once.
        final Set<ValueType> vTypes = new HashSet<>();

        for (final Types input : valueAdjust.getInputs())
        {
            for (final Values value : valueAdjust.getInputsValues(input))
            {
                vTypes.add(ValueType.valueOf(value, input));
            }
        }

        final IOnlineDataService onlDataService = device.getService(IOnlineDataService.class);

        try
        {
            for (final ValueType vType : vTypes)
            {
                onlDataService.addValueType(vType);
            }

            try
            {
                // Called once, after every type is registered and before any getValue.
                onlDataService.updateValues();

                for (final ValueType vType : vTypes)
                {
                    final Types input = vType.getType();
                    final Values value = vType.getValue();
                    // The float reading is widened to double by the multiplication before
                    // setInitialValue receives it.
                    final float valueData = onlDataService.getValue(ValueType.valueOf(value, input));
                    valueAdjust.getMeasValue(input, value)
                                .setInitialValue(valueData * 1.0);
                }
            }
            finally
            {
                for (final ValueType vType : vTypes)
                {
                    onlDataService.removeValueType(vType);
                }
            }

        }
        finally
        {
            onlDataService.closeService();
        }
    }
}
