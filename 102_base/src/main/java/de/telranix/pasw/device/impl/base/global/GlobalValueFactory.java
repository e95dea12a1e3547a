/*
 * Registered as the IGlobalValueFactory service, it wraps a new GlobalValue in a ValueBuilder.
 * When a device is given, it also tags the value with a device tag from the globally looked-up
 * IDeviceTagFactory.
 */
package de.telranix.pasw.device.impl.base.global;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.Optional;

/**
 * Creates instances of GlobalValue
 */
@ServiceProvider(service = de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory.class)
public class GlobalValueFactory implements IGlobalValueFactory {


    /**
     * A null device gives the same untagged value with default modes, like createWithoutDevice.
     */
    @Override
    public IValue create(IDevice d, String deviceName) {
        Optional<IDevice> devOpt = Optional.ofNullable(d);
        return devOpt.map(dev -> {
            return ValueBuilder.of(new GlobalValue(devOpt, deviceName))
                    .tagged(convertIDeviceToTag(dev));
        }).orElse(ValueBuilder.of(new GlobalValue(devOpt, deviceName)))
                .build();
    }

    @Override
    public IValue createWithoutDevice(String deviceName) {
        return ValueBuilder.of(new GlobalValue(Optional.empty(), deviceName))
                .build();
    }

    /**
     * The assertion is checked only with assertions enabled; otherwise a missing factory fails on
     * the getInstance call.
     */
    private IDeviceTag convertIDeviceToTag(IDevice d) {
        IDeviceTagFactory devFac = org.openide.util.Lookup.getDefault().lookup(IDeviceTagFactory.class);
        assert devFac != null : "IDeviceTagFactory impl must be in classpath";
        return devFac.getInstance(d);
    }
}
