/*
 * Implements the module service for a device with no connection: every module check returns false,
 * so value lookups add no module-specific values.
 */
package de.telranix.pasw.device.umg806.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg806.services.IModuleService;

public class ModuleService extends BaseService implements IModuleService {

    public ModuleService(IDevice device) {
        super(device);
    }
    
    @Override
    public boolean isEI1ModuleActive() {
        return false;
    }
    
    @Override
    public boolean isED1ModuleActive() {
        return false;
    }

    @Override
    public boolean isEC1ModuleActive() {
        return false;
    }

}
