/*
 * Registers the service implementations a device uses. setUpServices binds each service interface
 * to a class through registerService, or hands over an instance it has already built through
 * injectService. Two bindings depend on switches checked on every call: a static feature-toggle
 * method controls the upgrade-from-file service, and a JVM system property, off by default,
 * controls the storage read setup service. The S0 input mapper is the one service that is created
 * and opened here before the device receives it. Callers reach the single shared registrator
 * through getInstance, since the constructor is private.
 */
package de.telranix.pasw.device.umg96pql.modbus.baseimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IDeviceStateChangeService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.INominalValueFetcherService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.deviceanalytics.IDeviceAnalyticsSupportService;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeDeviceFromFileService;
import de.telranix.pasw.device.core.status.api.IAlarmStateService;
import de.telranix.pasw.device.core.status.api.ICheckForNewDataService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.storage.api.services.IStorageReadSetupService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.ClockCheckService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.MinMaxService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.OnlinePhasorService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.S0InValuesMapperService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.TimeSetService;
import de.telranix.pasw.device.umg103plusbase.service.configuration.ConfigurationOverwriteService;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.umg96pql.commonservices.ValueMapResolverServiceUMG96PQL;
import de.telranix.pasw.device.umg96pql.modbus.services.AlarmStateService;
import de.telranix.pasw.device.umg96pql.modbus.services.ConfigurationService;
import de.telranix.pasw.device.umg96pql.modbus.services.DeviceAnalyticsSupportService;
import de.telranix.pasw.device.umg96pql.modbus.services.DeviceFeatureInfoService;
import de.telranix.pasw.device.umg96pql.modbus.services.DeviceModuleProviderModbusService;
import de.telranix.pasw.device.umg96pql.modbus.services.DeviceStateChangeService;
import de.telranix.pasw.device.umg96pql.modbus.services.EventCheckService;
import de.telranix.pasw.device.umg96pql.modbus.services.FirmwareReleaseService;
import de.telranix.pasw.device.umg96pql.modbus.services.GlobalValuesService;
import de.telranix.pasw.device.umg96pql.modbus.services.NominalValuesFetcherService;
import de.telranix.pasw.device.umg96pql.modbus.services.OnlineDataService;
import de.telranix.pasw.device.umg96pql.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg96pql.modbus.services.StorageReadSetupService;
import de.telranix.pasw.device.umg96pql.modbus.services.StorageService;
import de.telranix.pasw.device.umg96pql.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg96pql.modbus.services.UpgradeDeviceFromFileService;
import de.telranix.pasw.device.umg96pql.modbus.services.UpgradeService;
import de.telranix.pasw.device.umg96pql.modbus.services.ValuesService;
import de.telranix.pasw.device.umg96pql.services.declaration.IDeviceFeatureInfoService;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;

/**
 * umg96pql servicesregistrator.
 */
public class ServiceRegistrator implements IServiceRegistrator {

	//--- singleton ini
	
	private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

	/**
	 * Private so that INSTANCE, created eagerly when the class is initialised, is the only object
	 * of this type.
	 */
	private ServiceRegistrator() {
	} // ctor.
	
	
	
	// ***************************
	// * IServiceRegistrator Implementation

	@Override
	public void setUpServices(IDevice device) {
		// Each registerService call passes an interface as the key and an implementation class,
		// not an object; creating and using the objects is left to the device.
		device.registerService(ISystemInfoService.class, SystemInfoService.class); 	
		device.registerService(IValuesService.class, ValuesService.class);					
		
		// The value map resolver is bound to the UMG96PQL-specific class, not to a shared base
		// implementation.
		device.registerService(IValueMapResolverService.class, ValueMapResolverServiceUMG96PQL.class);
		
		// Supported values and online values are bound to the shared Dummy classes from the impl
		// package, not to umg96pql modbus services.
		device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);			
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
		device.registerService(IUpgradeService.class, UpgradeService.class);
		// The toggle is checked each time services are set up; when it returns false, no
		// IUpgradeDeviceFromFileService binding is made at all.
		if(UpgradeDeviceFromFileService.isFeatureToggleEnabled()) {
			device.registerService(IUpgradeDeviceFromFileService.class, UpgradeDeviceFromFileService.class);
		}
		device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
		device.registerService(ITimeSetService.class, TimeSetService.class);
		device.registerService(IStorageService.class, StorageService.class);
		
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
		device.registerService(IMinMaxService.class, MinMaxService.class);
		device.registerService(IResetValuesService.class, ResetValuesService.class);
		device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
		// GlobalValuesService is registered a second time under its own concrete class, so a
		// lookup keyed by either the interface or the class finds a binding.
		device.registerService(GlobalValuesService.class, GlobalValuesService.class);
		
		
		// Unlike the class bindings, this mapper is constructed here with the device and opened
		// before it is handed over, so the device receives a service that is already open.
		IS0InValuesMapperService valuesMapperService = new S0InValuesMapperService(device); 
		valuesMapperService.openService();
		// The cast is needed because the local variable has the mapper interface type; it throws
		// ClassCastException if the object is not an IService.
		device.injectService(IS0InValuesMapperService.class, (IService) valuesMapperService);
		
		device.registerService(IDeviceModuleProviderService.class, DeviceModuleProviderModbusService.class);
		
		device.registerService(IFirmwareReleaseService.class, FirmwareReleaseService.class);
		
		device.registerService(IAlarmStateService.class, AlarmStateService.class);
		
		device.registerService(IClockCheckService.class, ClockCheckService.class);
		
		device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
		
		device.registerService(IDeviceStateChangeService.class, DeviceStateChangeService.class);
		
		device.registerService(INominalValueFetcherService.class, NominalValuesFetcherService.class);
		
		device.registerService(IDeviceFeatureInfoService.class, DeviceFeatureInfoService.class);
		device.registerService(IDeviceAnalyticsSupportService.class, DeviceAnalyticsSupportService.class);
		
		// The new-data check interface is provided by EventCheckService.
		device.registerService(ICheckForNewDataService.class, EventCheckService.class);
		
		// Boolean.parseBoolean returns true only for the text "true", ignoring case, so
		// "-D...=TRUE" enables this but "1" or "yes" does not; an absent property falls back to
		// "false" and skips the binding.
		if(Boolean.parseBoolean(System.getProperty("pasw-feature-umg96pql-historical-sync-select-partitions", "false"))) {
			// The storage read setup service is built here with the device and injected as an
			// instance, not registered by class.
			device.injectService(IStorageReadSetupService.class, new StorageReadSetupService(device));
		}
		
	} // setupServices
	
	
	//***************************
	//* Accessors
	
	public static IServiceRegistrator getInstance() {
			// Returns the same eagerly created object on every call, exposed only through the
			// IServiceRegistrator interface.
			return INSTANCE;
	} // getInstance

} // class
