/*
 * Global-values service that gives the base Modbus service its register template, taken from this
 * device's own lookup.
 */
package de.telranix.pasw.device.abb.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseGlobalValuesService;

import java.util.Optional;

public class GlobalValuesService extends BaseGlobalValuesService {

    public GlobalValuesService(IDevice device) {
        super(device);
    }

    @Override
    protected Optional<ITemplateWrapper> getModbusTemplate() {
        // Empty when the device lookup holds no ITemplateWrapper; the base class decides what
        // happens then.
        return Optional.ofNullable(getDevice().getLookup().lookup(ITemplateWrapper.class));
    }

}
