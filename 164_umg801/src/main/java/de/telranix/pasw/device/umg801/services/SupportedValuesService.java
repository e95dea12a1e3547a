/*
 * Reports online values as the device's only value source, with no values listed for it.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.valuesservice.DeviceSourceBaseDescriptor;
import de.telranix.pasw.device.core.service.api.services.valuesservice.IDeviceSourceDescriptor;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.api.IValue;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Implementation of {@link ISupportedValuesService}
 */
public class SupportedValuesService extends BaseService implements ISupportedValuesService {

    public SupportedValuesService(IDevice device) {
        super(device);
    }

    @Override
    public Set<IDeviceSourceDescriptor> getSources() throws IOException {
        // Always a one-element set holding the online-values descriptor, which is created once in
        // SOURCE_ONLINE_VALUES.
        return Collections.singleton(SOURCE_ONLINE_VALUES);
    }

    @Override
    public List<IValue> getFor(IDeviceSourceDescriptor source) throws IOException {
        // Returns an empty list for every source, including the one reported by getSources, and
        // never throws.
        return Collections.emptyList();
    }

    /**
     * Looked up once from the ONLINEVALUES constant when the class initialises.
     */
    private static final IDeviceSourceDescriptor SOURCE_ONLINE_VALUES = DeviceSourceBaseDescriptor.ONLINEVALUES.getDeviceSourceDescriptor();

}
