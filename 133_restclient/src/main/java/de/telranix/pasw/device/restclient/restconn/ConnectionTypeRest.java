/*
 * Supplies a REST device connection with its service set: setupServices maps each service
 * interface on the given device to the class that implements it.
 */
package de.telranix.pasw.device.restclient.restconn;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.rest.BaseConnectionTypeRest;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.restclient.restconn.services.OnlineDataService;
import de.telranix.pasw.device.restclient.restconn.services.StorageService;
import de.telranix.pasw.device.restclient.restconn.services.SystemInfoService;
import de.telranix.pasw.device.restclient.restconn.services.ValuesService;

public class ConnectionTypeRest extends BaseConnectionTypeRest implements IServiceFactory {
    
    /**
     * Final, so subclasses cannot change which implementation backs each interface; every call
     * registers the same six pairs.
     */
    @Override
    public final void setupServices(IDevice device) {
        // Values, system info, storage and online data use this module's REST-backed classes,
        // while supported values and online values get placeholder implementations from the base
        // implementation modules.
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        // provide Dummy version for registered consumers of online values
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
    }
    
}
