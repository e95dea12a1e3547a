/*
 * Its lookup is the caller's Lookup plus the template singleton, so BaseDevice can find the Modbus
 * template there; all instances share one static DeviceInformation.
 */
package de.telranix.pasw.device.procont.lmclite.deviceimpl;

import de.telranix.pasw.device.procont.deviceimpl.BaseDevice;
import de.telranix.pasw.device.procont.lmclite.templates.TemplateMainMeterLMC_LITE;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends BaseDevice {
    /**
     * Created with new, so it is a different object from DeviceInformation.getInstance().
     */
    private final static DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup lookup) {
        super(new ProxyLookup(lookup, Lookups.fixed(TemplateMainMeterLMC_LITE.getInstance())), DEVICE_INFORMATION);
    }
}
