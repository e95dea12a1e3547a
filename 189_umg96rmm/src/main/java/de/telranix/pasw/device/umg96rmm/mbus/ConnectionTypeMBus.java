/*
 * Defines the M-Bus connection type for this device: it registers the service implementations the
 * device uses and reports which serial baud rates are offered. setupServices maps each service
 * interface to an implementation class, except IValuesService, which it builds here, opens and
 * injects as a ready instance. That ValuesService reads its data through the registered
 * IMBusValuesService, and MBusValuesService in turn reads through the IMBusDataFetcher, so these
 * registrations depend on each other.
 */
package de.telranix.pasw.device.umg96rmm.mbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.mbus.AbstractBaseConnTypeMBus;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.mbusbase.declaration.IMBusDataFetcher;
import de.telranix.pasw.device.mbusbase.impl.MBusDataFetcher;
import de.telranix.pasw.device.mbusbase.services.IMBusValuesService;
import de.telranix.pasw.device.umg96rmm.service.configuration.ConfigurationOverwriteService;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectionTypeMBus extends AbstractBaseConnTypeMBus implements IServiceFactory {
    
    /**
     * A fixed set of eight rates from 300 to 38400, each double the one before. The LinkedHashSet
     * keeps them in ascending insertion order, and the unmodifiable wrapper makes the shared
     * static set read-only.
     */
    private static final Set<Integer> BAUDRATES;  // Supported baudrates
    
    static {
        Set<Integer> bauds = new LinkedHashSet<>(8);
        bauds.add(300);
        bauds.add(600);
        bauds.add(1200);
        bauds.add(2400);
        bauds.add(4800);
        bauds.add(9600);
        bauds.add(19200);
        bauds.add(38400);
        BAUDRATES = Collections.unmodifiableSet(bauds);
    }

    @Override
    public void setupServices(IDevice device) {
        device.registerService(IMBusDataFetcher.class, MBusDataFetcher.class);
        device.registerService(ISystemInfoService.class, MBusSystemInfoService.class);
        
        device.registerService(IOnlineDataService.class, MBusOnlineDataService.class);
        // Online values and, further down, supported values are served by the Dummy
        // implementations from the base modules.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        
        device.registerService(IMBusValuesService.class, MBusValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        
        // Unlike the class registrations, this service is constructed and opened at once and
        // handed to the device as an instance.
        ValuesService valuesService = new ValuesService(device);
        valuesService.openService();
        device.injectService(IValuesService.class, valuesService);
        
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
    }

    /**
     * Returns the same unmodifiable set on every call, so callers cannot change the offered rates.
     */
    @Override
    public Set<Integer> getSupportedBaudrates() {
        return BAUDRATES;
    }
}
