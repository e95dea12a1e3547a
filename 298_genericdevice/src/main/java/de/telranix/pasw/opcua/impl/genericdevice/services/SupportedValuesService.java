/*
 * Reports the value sources a device supports: getSources offers only the online-values
 * descriptor, and getFor returns an empty list for whatever source it receives.
 */
package de.telranix.pasw.opcua.impl.genericdevice.services;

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

public class SupportedValuesService extends BaseService implements ISupportedValuesService {

    /**
     * Shared by all instances and resolved once, when the class is initialized.
     */
    private static final IDeviceSourceDescriptor SOURCE_ONLINE_VALUES = DeviceSourceBaseDescriptor.ONLINEVALUES.getDeviceSourceDescriptor();

    public SupportedValuesService(final IDevice dev) {
        super(dev);
    }

    @Override
    public Set<IDeviceSourceDescriptor> getSources() throws IOException {
        // The singleton set is immutable, so callers cannot add sources to it.
        return Collections.singleton(SOURCE_ONLINE_VALUES);
    }

    @Override
    public List<IValue> getFor(final IDeviceSourceDescriptor source) throws IOException {
        //TODO not yet implemented !!!
        return Collections.emptyList();
    }
}
