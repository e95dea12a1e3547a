/*
 * Reports the online-values source as the only source of device values, yet returns no values for
 * it or for any other source.
 */
package de.telranix.pasw.device.opcuaclient.services;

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
     * Resolved once from the ONLINEVALUES descriptor, so getSources hands out the same descriptor
     * object on every call.
     */
    private static final IDeviceSourceDescriptor SOURCE_ONLINE_VALUES = DeviceSourceBaseDescriptor.ONLINEVALUES.getDeviceSourceDescriptor();

    public SupportedValuesService(IDevice device) {
        super(device);
    }

    @Override
    public Set<IDeviceSourceDescriptor> getSources() throws IOException {
        return Collections.singleton(SOURCE_ONLINE_VALUES);
    }

    @Override
    public List<IValue> getFor(IDeviceSourceDescriptor source) throws IOException {
        // Returns an empty immutable list for every source, including the one getSources reports.
        return Collections.emptyList();
    }

}
