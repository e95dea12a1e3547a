/*
 * Builds the device object for this model and passes two things to the base device: a lookup that
 * also holds the LMC-008-IO Modbus template, and one shared information object.
 */
package de.telranix.pasw.device.procont.lmc008io.deviceimpl;

import de.telranix.pasw.device.procont.deviceimpl.BaseDevice;
import de.telranix.pasw.device.procont.lmc008io.templates.TemplateMainMeterLMC_008_IO;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Device implementation for the PROCONT LMC-008-IO, using the LMC-008-IO Modbus template.
 */
public class Device extends BaseDevice {

	private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

	public Device(final Lookup defaultLookup) {
		// The combined lookup searches the caller's lookup first and then the fixed template
		// singleton.
		super(new ProxyLookup(defaultLookup, Lookups.fixed(TemplateMainMeterLMC_008_IO.getInstance())), DEVICE_INFORMATION);

	}
}
