/*
 * EMC device that adds the EMC main-meter template to the caller's lookup and hands both, with
 * shared type information, to BaseDevice.
 */
package de.telranix.pasw.device.procont.emc.deviceimpl;

import de.telranix.pasw.device.procont.deviceimpl.BaseDevice;
import de.telranix.pasw.device.procont.emc.templates.TemplateMainMeterEMC;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Device-Klasse des Devicetyps, welches die Kommunikation zum realen/virtuellen Gerät implementiert.
 */
@SuppressWarnings("ClassWithoutLogger")
public class Device extends BaseDevice {

    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup lookup) {
        // The caller's lookup comes first, so a single-instance query finds its entries before the
        // added template.
        super(new ProxyLookup(lookup, Lookups.fixed(TemplateMainMeterEMC.getInstance())), DEVICE_INFORMATION);
    }

}
