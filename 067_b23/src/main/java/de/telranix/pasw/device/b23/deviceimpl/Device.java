/*
 * Represents one B23 device. It hands BaseDevice a lookup that joins the caller's shared lookup
 * with the three-phase template wrapper, plus one shared information object.
 */
package de.telranix.pasw.device.b23.deviceimpl;

import de.telranix.pasw.device.abb.deviceimpl.BaseDevice;
import de.telranix.pasw.device.abb.templates.TemplateWrapperThreePhase;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * B23
 *
 */
public class Device extends BaseDevice {

    /**
     * Every Device shares this one object, which is separate from DeviceInformation.getInstance().
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup shared) {
        // ProxyLookup searches the shared lookup first, so an entry there can come before the
        // template.
        super(
                new ProxyLookup(shared,
                                Lookups.fixed(TemplateWrapperThreePhase.getInstance())),
                DEVICE_INFORMATION);
    }

}
