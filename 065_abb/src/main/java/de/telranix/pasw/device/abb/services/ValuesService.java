/*
 * Values service that gives the base Modbus service its register template, taken from this
 * device's own lookup.
 */
package de.telranix.pasw.device.abb.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseValuesService;

import java.util.Optional;

public class ValuesService extends BaseValuesService {

    public ValuesService(IDevice device) {
        super(device);
    }


    @Override
    protected Optional<ITemplateWrapper> getModbusTemplate() {
        // Empty when the device lookup holds no ITemplateWrapper.
        return Optional.ofNullable(getDevice().getLookup().lookup(ITemplateWrapper.class));
    }

}
