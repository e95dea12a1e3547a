/*
 * Builds the LMC device. Its lookup combines the caller's lookup with the LMC main meter template
 * singleton, and every instance shares one static DeviceInformation.
 */
package de.telranix.pasw.device.procont.lmc.deviceimpl;

import de.telranix.pasw.device.procont.deviceimpl.BaseDevice;
import de.telranix.pasw.device.procont.lmc.templates.TemplateMainMeterLMC;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends BaseDevice {

    /**
     * This is a separate instance from DeviceInformation.getInstance(); all Device objects pass
     * this same one to BaseDevice.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup deviceLookup) {
        super(new ProxyLookup(deviceLookup,
                Lookups.fixed(new Object[]{
                    TemplateMainMeterLMC.getInstance()
                })), DEVICE_INFORMATION);
    }
}
