/*
 * Configures a TCP host connection type for the device and acts as its service factory. Its
 * constructor applies a fixed default timeout, which getDefaultTimeout also reports. setupServices
 * binds each service interface the device exposes to the implementation class used over this
 * connection; dummy implementations fill two of those slots. getNeededPorts tells callers which
 * TCP ports the connection relies on.
 */
package de.telranix.pasw.device.umg510.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IDisplayService;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tcphost.AbstractBaseConnTypeTCPHost;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.device.umg510.services.ConfigurationService;
import de.telranix.pasw.device.umg510.services.GroupService;
import de.telranix.pasw.device.umg510.services.OnlineDataService;
import de.telranix.pasw.device.umg510.services.OnlinePhasorService;
import de.telranix.pasw.device.umg510.services.ResetValuesService;
import de.telranix.pasw.device.umg510.services.StorageService;
import de.telranix.pasw.device.umg510.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.umg510.services.SystemInfoService;
import de.telranix.pasw.device.umg510.services.TimeSetService;
import de.telranix.pasw.device.umg510.services.ValuesService;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection behaviour comes from AbstractBaseConnTypeTCPHost. IServiceFactory adds the duty
 * to wire services onto an IDevice.
 */
public class ConnectionTypeTCPHost extends AbstractBaseConnTypeTCPHost implements IServiceFactory {

    /**
     * This single constant feeds both setTimeout in the constructor and getDefaultTimeout, so the
     * applied and reported defaults cannot drift apart. Its unit is whatever setTimeout expects.
     */
    private static final int DEFAULT_TIMEOUT = 10000;
    
    /**
     * Every new instance starts with the default timeout. A caller may override it later through
     * setTimeout.
     */
    public ConnectionTypeTCPHost() {
        setTimeout(DEFAULT_TIMEOUT);
    }

    public int getDefaultTimeout() {
        return DEFAULT_TIMEOUT;
    }

    /**
     * Verbinde die Services an das Device.
     */
    public void setupServices(IDevice device) {
        // Each call pairs a lookup key with an implementation class, and the device creates and
        // serves the instance. The command executor is registered first, ahead of the data
        // services.
        device.registerService(ICommandExecutor.class, CommandExecutor.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);            // Konfigurationsdaten
        device.registerService(IFileService.class, FileService.class);                              // Dateien
        device.registerService(IStorageService.class, StorageService.class);                        // Aufzeichnungen
        device.registerService(ISystemInfoService.class, SystemInfoService.class);                  // Systeminformationen
        device.registerService(IDisplayService.class, DisplayService.class);                        // Bildschirm anzeige des Gerätes
        // GroupService has no separate interface here, so the concrete class itself serves as the
        // lookup key. Callers must request GroupService.class.
        device.registerService(GroupService.class, GroupService.class);                             // Gruppen
        device.registerService(IOnlineDataService.class, OnlineDataService.class);                  // Online Daten
        // Online values are bound to a dummy implementation. Real live measurements are provided
        // through IOnlineDataService and IOnlinePhasorService instead.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);         // OnlineValues Service
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);              // Online Zeiger Daten (Phasor)
        device.registerService(IUpgradeService.class, UpgradeService.class);                        // Update
        // ValuesService is registered under IValuesService here and again under
        // IValueNameResolverService below, so one implementation class answers both value queries
        // and name resolution.
        device.registerService(IValuesService.class, ValuesService.class);                          // Werte eines Gerätes
        // Supported values also use a dummy implementation, so this connection type supplies no
        // device-specific list of supported values.
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);   // Unterstützte Werte
        device.registerService(IValueNameResolverService.class, ValuesService.class);               // Namen für Werte
        device.registerService(ITimeSetService.class, TimeSetService.class);                        // Gerätezeit
        device.registerService(IResetValuesService.class, ResetValuesService.class);                // Reset Command.
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
    }

    /**
     * A fresh, modifiable list is built on every call, so a caller may change it without affecting
     * later results. It holds four ports in a fixed order: 1024, 1025, 1234, 40000.
     */
    public List<Integer> getNeededPorts() {
        List<Integer> ports = new ArrayList<>();
        ports.add(1024);
        ports.add(1025);
        ports.add(1234);
        ports.add(40000);
        return ports;
    }
}
