package de.telranix.pasw.device.b24.deviceimpl;

import de.telranix.pasw.device.abb.deviceimpl.BaseDevice;
import de.telranix.pasw.device.abb.templates.TemplateWrapperThreePhase;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Implementation of an {@link de.telranix.pasw.device.abb.deviceimpl.BaseDevice}.
 */
public class Device extends BaseDevice {

    /**
     * This is a separate instance from DeviceInformation.getInstance(), so compare devices by
     * unique name rather than by identity.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * Creates a new instance.
     *
     * @param lkp the lookup for querying various information
     */
    public Device(Lookup lkp) {
        // ProxyLookup queries the caller's lookup first, so the fixed three-phase template wrapper
        // is only found when the caller supplies none.
        super(new ProxyLookup(lkp, Lookups.fixed(TemplateWrapperThreePhase.getInstance())), DEVICE_INFORMATION);
    }


}
