/*
 * Min/max service that plugs the UMG20CM MinMaxReader into the generic AbstractMinMaxService; each
 * call to getMinMaxReader creates a new reader bound to the service's device.
 */
package de.telranix.pasw.device.umg20cm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.services.minmax.MinMaxReader;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.AbstractMinMaxService;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.minmax.AbstractMinMaxReader;

public class MinMaxService extends AbstractMinMaxService {

    public MinMaxService(IDevice device) {
        super(device);
    }

    @Override
    protected AbstractMinMaxReader getMinMaxReader() {
        return new MinMaxReader(getDevice());
    }
}
