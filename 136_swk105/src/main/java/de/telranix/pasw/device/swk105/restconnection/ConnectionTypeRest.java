/*
 * A REST connection type that also acts as service factory, telling a device which implementation
 * class serves each service interface.
 */
package de.telranix.pasw.device.swk105.restconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.rest.BaseConnectionTypeRest;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.swk105base.services.ValuesService;
import de.telranix.pasw.device.restclient.restconn.services.OnlineDataService;
import de.telranix.pasw.device.restclient.restconn.services.StorageService;

/**
 * ConnectionTypeRest for SWK-105
 *
 */
public class ConnectionTypeRest extends BaseConnectionTypeRest implements IServiceFactory {

    /**
     * Registers six interface-to-class pairs: values, system info (SystemInfoServiceSWK105),
     * storage, online data, online values (a dummy implementation) and configuration
     * (ConfigurationService). Every call registers the same fixed set, and the method is final, so
     * subclasses cannot change the mapping.
     */
    public final void setupServices(final IDevice device) {

        device.registerService(IValuesService.class, ValuesService.class);

        device.registerService(ISystemInfoService.class, SystemInfoServiceSWK105.class);

        device.registerService(IStorageService.class, StorageService.class);

        device.registerService(IOnlineDataService.class, OnlineDataService.class);

        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);

        device.registerService(IConfigurationService.class, ConfigurationService.class);
    }

}
