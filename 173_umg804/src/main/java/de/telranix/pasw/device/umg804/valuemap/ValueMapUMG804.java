/*
 * Builds one BaseValueMap for each DeviceModulePort constant when the class initialises, each from
 * the template TemplateWrapper already loaded for that port. getInstance hands out these shared
 * instances by module.
 */
package de.telranix.pasw.device.umg804.valuemap;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.genericmodbus.base.valuemap.BaseValueMap;
import de.telranix.pasw.device.umg804.moduleport.DeviceModulePort;
import de.telranix.pasw.device.umg804.templates.TemplateWrapper;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ValueMapUMG804 extends BaseValueMap {

    private final static Map<IDeviceModule, ValueMapUMG804> INSTANCE = Arrays.asList(DeviceModulePort.values()).stream()
            .collect(Collectors.toMap(Function.identity(), ValueMapUMG804::new));

    private ValueMapUMG804(IDeviceModule deviceModule) {
        // If that port's template failed to load, getTemplate returns null and null is passed to
        // the superclass.
        super(TemplateWrapper.getInstance(deviceModule).getTemplate());
    }

    public static ValueMapUMG804 getInstance(IDeviceModule deviceModule) {
        // Returns null for a module that is not one of the DeviceModulePort constants.
        return INSTANCE.get(deviceModule);
    }
}
