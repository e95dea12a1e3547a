package de.telranix.pasw.device.jasic.valueadjust;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.runonce.RunOnceTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * Class to set values of a defined list in a device.
 */
public final class DeviceValueSetter {

    // prevent instantiation
    private DeviceValueSetter() {
    }

    /**
     * Method to set the values in a device.
     *
     * @param device gets the device to write the values in.
     * @param valueNameResolver gets the value name resolver for getting the JASIC name of a value.
     * @param valueMap gets the key value pairs to write in the device.
     * @throws IOException if the values could not be written to the device.
     */
    public static void setDeviceValues(IDevice device,
                                       IValueNameResolverService valueNameResolver,
                                       Map<ValueType, Double> valueMap) throws IOException {

        // All lines are collected first and sent in a single run.
        StringBuilder cmdString = buildCommandString(valueNameResolver, valueMap);

        // Nothing is sent when the map is empty or no value type resolves to a name.
        if (cmdString.length() > 0) {
            RunOnceTools.runOnce(device, cmdString);
        }
    }

    /**
     * Method to create a command String Object for Transport.
     *
     * @param valueNameResolver gets the value name resolver for getting the JASIC name of a value.
     * @param valueMap gets the key value pairs to write in the device.
     * @return value list as JASIC code.
     */
    private static StringBuilder buildCommandString(IValueNameResolverService valueNameResolver,
                                                    Map<ValueType, Double> valueMap) {
        StringBuilder cmdString = new StringBuilder();

        // Lines follow the map's iteration order.
        for (Map.Entry<ValueType, Double> entry : valueMap.entrySet()) {
            // Value types without a resolvable name are skipped silently.
            String valueJasicName = valueNameResolver.getValueName(entry.getKey());
            if (!Strings.isNullOrEmpty(valueJasicName)) {
                // Locale.ENGLISH forces '.' as the decimal separator whatever the default locale.
                // %f always prints six decimals, e.g. "x=230.500000\n" for 230.5.
                cmdString.append(String.format(Locale.ENGLISH, "%s=%f\n", valueJasicName, entry.getValue()));
            }
        }
        return cmdString;
    }
}
