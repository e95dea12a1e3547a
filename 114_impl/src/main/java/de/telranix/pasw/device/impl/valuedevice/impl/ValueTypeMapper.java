package de.telranix.pasw.device.impl.valuedevice.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.device.core.valuedevice.api.IValueTypeMapper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * This implementation checks for user defined values with an {@link IDeviceValueTag}. If the specified
 * {@link IUserValue} exists within the {@link IDeviceValueService}, a value created by the
 * {@link IGlobalValueFactory} is used instead.
 */
@ServiceProvider(service = IValueTypeMapper.class)
public class ValueTypeMapper implements IValueTypeMapper {

    /**
     *
     * Returns a value created by the {@link IGlobalValueFactory} if the value is user defined, has a device-value-tag
     * and the named value exists on the device, otherwise the value itself. Returns null if the value is not mapped
     * this way and has a DeviceTag.
     *
     * @param device is the calling device.
     * @param value is the value to be mapped.
     * @return the mapped IValue, the value itself, or null.
     */
    @Override
    public IValue mapIn(IDevice device, IValue value) {
        IValue res = value;
        Optional<IDeviceValueTag> devNameTag = value.lookup(IDeviceValueTag.class);
        boolean hasNameSet = devNameTag.isPresent();
        // Mapping needs a non-null device, the "DeviceDefined" category and an IDeviceValueTag. If
        // any is missing, control falls to the IDeviceTag check.
        if (checkMappingPreconditions(device, value) && hasNameSet) {
            IDeviceValueService service = null;
            try {
                service = device.getService(IDeviceValueService.class);
                IUserValue globalOrUser = service.getGlobalOrUser(devNameTag.get().getName());
                // If the device has no value of that name, the original value is returned
                // unchanged.
                if (globalOrUser != null) {
                    IGlobalValueFactory globalValueFactory = Lookup.getDefault().lookup(IGlobalValueFactory.class);
                    assert globalValueFactory != null : "IGlobalValueFactory not on cp.";
                    // The replacement is built from the device and tag name only, so nothing else
                    // from the incoming value is carried over.
                    res = globalValueFactory.create(device, devNameTag.get().getName());
                }
            } finally {
                if (service != null) {
                    service.closeService();
                }
            }
        } else if (value.lookup(IDeviceTag.class).isPresent()) {
            // Unmapped values carrying an IDeviceTag, including every such value when the device
            // is null, yield null, so callers must handle null.
            return null;
        }

        return res;
    }

    @Override
    public IValue mapOut(IDevice device, IValue value) {
        // Outgoing values are passed through unchanged.
        return value;
    }

    protected ValueType upgradeValueType(ValueType orgVT, IDevice device) {
        // A null device is passed on as an empty Optional.
        return ValueType.valueOfWithContentReplace(orgVT, IDevice.class, Optional.ofNullable(device));
    }

    private boolean checkMappingPreconditions(IDevice device, IValue value) {
        return device != null
                && isUserVal(value);
    }

    private boolean isUserVal(IValue value) {
        return RelationService.hasTags(TagBuilder.category("DeviceDefined")).test(value);
    }
}
