package de.telranix.pasw.device.umg804.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseValuesService;

import java.util.Optional;

public class ValuesService extends BaseValuesService {

    /**
     * Creates a new ValuesService with the given device.
     *
     * @param device the device to get values from
     */
    public ValuesService(IDevice device) {
        super(device);
    }

    protected Optional<ITemplateWrapper> getModbusTemplate() {
        // The template wrapper is looked up on the device on every call and not cached here.
        return Optional.of(getDevice().getLookup().lookup(ITemplateWrapper.class));
    }

}
