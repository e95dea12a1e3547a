/*
 * Serves the owning device's global user values. On every call, getGlobalValues looks up the
 * device's IDeviceValueService again and returns that service's list as given, with no filtering
 * and no caching here.
 */
package de.telranix.pasw.vmp.device.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.List;

public class GlobalValuesService extends BaseService implements IGlobalValuesService {

    public GlobalValuesService(IDevice device) {
        super(device);
    }

    @Override
    public List<IUserValue> getGlobalValues() {
        IDeviceValueService valSrv = getDevice().getService(IDeviceValueService.class);
        return valSrv.getGlobalValues();
    }

}
