package de.telranix.pasw.device.rcm202ab.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseValuesService;

import java.util.Optional;

/**
 * Values and types of the RCM202AB, taken from the Modbus template that Device puts into its
 * lookup.
 */
public class ValuesService extends BaseValuesService {

    public ValuesService(final IDevice device) {
        super(device);
    }

    @Override
    protected Optional<ITemplateWrapper> getModbusTemplate() {
        // Empty when the device lookup holds no template.
        return Optional.ofNullable(getDevice().getLookup().lookup(ITemplateWrapper.class));
    }
}
