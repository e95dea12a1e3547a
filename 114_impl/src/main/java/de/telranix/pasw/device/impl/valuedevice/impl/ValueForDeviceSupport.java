package de.telranix.pasw.device.impl.valuedevice.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.device.core.valuedevice.api.IValueForDeviceSupport;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 *
 * Default implementation. You can use this service or override this.
 */
@ServiceProvider(service = IValueForDeviceSupport.class)
public class ValueForDeviceSupport implements IValueForDeviceSupport {

    /**
     * Values carrying the "DeviceDefined" category are checked against the device's {@link IDeviceValueService}
     * by the name of their {@link IDeviceValueTag}. All other values are transformed into a {@link ValueType}
     * by using the bridge service and checked against the types offered by the device's {@link IValuesService}.
     *
     * @param value Value in question.
     * @param device Device in question: the value is validated for this device.
     * @return True if the value exists for this device and can be accessed. False otherwise.
     */
    @Override
    public boolean isValueValidForDevice(IValue value, IDevice device) {
        boolean isValid = false;
        // Only the "DeviceDefined" category picks the check. The tag is not consulted here, so a
        // value in that category must also carry an IDeviceValueTag.
        boolean isUserVal = RelationService.hasTags(TagBuilder.category("DeviceDefined")).test(value);
        if (isUserVal) {
            isValid = isUserDefinedValueValidForDevice(value, device);
        } else {
            isValid = isNormalValueValidForDevice(value, device);
        }
        return isValid;
    }

    protected boolean isNormalValueValidForDevice(IValue value, IDevice device) {
        boolean isValid = false;
        IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        assert bridge != null : "No IBridgeIValueToLegacyValues available!";
        Optional<ValueType> valueTypeOpt = bridge.getValueType(value);
        // With assertions disabled, an empty result makes get() throw NoSuchElementException
        // instead of failing the assert.
        assert valueTypeOpt.isPresent() : String.format("IValue-to-ValueType Conversion failed for %s!", value);
        ValueType valueType = valueTypeOpt.get();
        valueType.getValue();
        // Starts as null so that the finally block closes the service only if it was actually
        // obtained.
        IValuesService valuesService = null;
        try {
            valuesService = device.getService(IValuesService.class);
            assert valuesService != null : String.format("No IValuesService available for device %s!", device.getDeviceInformation().getDisplayName());
            // Valid only if one of the types the device offers for this value equals the value's
            // type. An empty type list yields false.
            isValid = valuesService.getTypes(valueType.getValue()).stream().anyMatch(t -> t.equals(valueType.getType()));
        } finally {
            if (valuesService != null) {
                valuesService.closeService();
            }
        }
        return isValid;
    }

    private boolean isUserDefinedValueValidForDevice(IValue value, IDevice device) {
        boolean isValid = false;
        // Unchecked get(): a DeviceDefined value without an IDeviceValueTag throws
        // NoSuchElementException.
        IDeviceValueTag deviceValueTag = value.lookup(IDeviceValueTag.class).get();
        IDeviceValueService deviceValueService = null;
        try {
            deviceValueService = device.getService(IDeviceValueService.class);
            assert deviceValueService != null : String.format("No IDeviceValueService available for device %s!", device.getDeviceInformation().getDisplayName());
            // A null lookup means the device knows no global or user value of that name.
            isValid = deviceValueService.getGlobalOrUser(deviceValueTag.getName()) != null;
        } finally {
            // Closes the service on every exit, including when getGlobalOrUser throws.
            if (deviceValueService != null) {
                deviceValueService.closeService();
            }
        }
        return isValid;
    }

}
