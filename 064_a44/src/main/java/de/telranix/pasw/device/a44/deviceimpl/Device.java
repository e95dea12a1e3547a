package de.telranix.pasw.device.a44.deviceimpl;

import de.telranix.pasw.device.abb.deviceimpl.BaseDevice;
import de.telranix.pasw.device.abb.templates.TemplateWrapperThreePhase;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * The device that will be added to ADIS.
 */
public class Device extends BaseDevice {

    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * Constructor.
     *
     * @param lookup Lookup of the objects of ADIS.
     */
    public Device(Lookup lookup) {
        // Objects in the caller's lookup come first; the three-phase template is only added behind
        // them.
        super(new ProxyLookup(lookup, Lookups.fixed(TemplateWrapperThreePhase.getInstance())), DEVICE_INFORMATION);
    }
}
