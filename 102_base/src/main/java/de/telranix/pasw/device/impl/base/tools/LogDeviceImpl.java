/*
 * Tags the logging MDC with the device's unique name under "type" and a translated device id under
 * "d", and removes both keys again. cleanupThread removes exactly the keys markThread sets and
 * ignores its device argument, so the two calls are used as a pair around device work.
 */
package de.telranix.pasw.device.impl.base.tools;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.cluster.log.api.IDeviceLogProvider;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.log.MDC;
import de.telranix.pasw.log.MdcTranslator;

/**
 * Log Scope implementation
 * 
 * marks the current thread as working with a specific hardware
 */
@ServiceProvider(service = de.telranix.pasw.device.cluster.log.api.IDeviceLogProvider.class)
public class LogDeviceImpl implements IDeviceLogProvider {
	private static final String DEVICE_TYPE = "type";
	private static final String DEVICE_MARKER = "d";

	@Override
	public void markThread(final IDevice device) {
		MDC.put(DEVICE_TYPE, device.getDeviceInformation().getUniqueName());
		// The id is produced by the translator registered for the "uniq-device-id" namespace, not
		// read from the device directly.
		MDC.put(DEVICE_MARKER, MdcTranslator.forNamespace("uniq-device-id").getTranslation(device));
	}
	
	@Override
	public void cleanupThread(final IDevice device) {
		MDC.remove(DEVICE_TYPE);
		MDC.remove(DEVICE_MARKER);
	}
}
