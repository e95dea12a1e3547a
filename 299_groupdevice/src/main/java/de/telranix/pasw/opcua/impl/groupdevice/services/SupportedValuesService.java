/*
 * Answers every source query for this device with a fixed single-source set and every per-source
 * value query with an empty list, so the results never depend on the device or on the source asked
 * for.
 */
package de.telranix.pasw.opcua.impl.groupdevice.services;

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
 * Offers the online values as the only source; no values are listed per source.
 */
public class SupportedValuesService extends  BaseService implements ISupportedValuesService {
	
	/**
	 * Resolved once when the class loads and shared by all instances, so every call to getSources
	 * hands out the same descriptor.
	 */
	private static final IDeviceSourceDescriptor SOURCE_ONLINE_VALUES = DeviceSourceBaseDescriptor.ONLINEVALUES.getDeviceSourceDescriptor();
	
	public SupportedValuesService(IDevice device) {
		super( device);
	}	

	@Override
	public Set<IDeviceSourceDescriptor> getSources() throws IOException {
		// The singleton set is immutable, so callers cannot add sources to it.
		return Collections.singleton( SOURCE_ONLINE_VALUES);
	}

	@Override
	public List<IValue> getFor(IDeviceSourceDescriptor source) throws IOException {
		// The same empty immutable list comes back for any source, including the online-values
		// source that getSources offers.
		return Collections.emptyList();
	}
}
