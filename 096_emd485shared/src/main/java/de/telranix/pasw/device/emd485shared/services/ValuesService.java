/*
 * Values service that takes its Modbus template from the device's own lookup instead of fixing one
 * in code.
 */
package de.telranix.pasw.device.emd485shared.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseValuesService;

import java.util.Optional;

/**
 * values service using the template wrapper from the device lookup
 */
public class ValuesService extends BaseValuesService {

    public ValuesService( IDevice device ) {
        super(device);
    }

    @Override
    protected Optional<ITemplateWrapper> getModbusTemplate() {
        // The result is empty when the device lookup holds no ITemplateWrapper, so the base class
        // sees an absent template instead of null.
        return Optional.ofNullable( getDevice().getLookup().lookup(ITemplateWrapper.class) );
    }
}
