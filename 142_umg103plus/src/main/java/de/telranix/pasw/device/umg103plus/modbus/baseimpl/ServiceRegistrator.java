/*
 * Tells a device which implementation class serves each service interface: setUpServices calls
 * device.registerService once per interface with an interface/class pair, sixteen pairs in all,
 * and the class holds no state of its own. The classes come from this device's own service
 * packages, from the shared umg103plusbase packages and from the general impl packages. Only class
 * objects are handed over, so how and when instances are created is left to the device. The single
 * instance is reachable through getInstance, and the private constructor keeps others from
 * creating more.
 */
package de.telranix.pasw.device.umg103plus.modbus.baseimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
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
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg103plus.commonservices.ValuesService;
import de.telranix.pasw.device.umg103plus.modbus.services.ConfigurationService;
import de.telranix.pasw.device.umg103plus.modbus.services.FirmwareReleaseService;
import de.telranix.pasw.device.umg103plus.modbus.services.MinMaxService;
import de.telranix.pasw.device.umg103plus.modbus.services.OnlineDataService;
import de.telranix.pasw.device.umg103plus.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg103plus.modbus.services.StorageService;
import de.telranix.pasw.device.umg103plus.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg103plus.modbus.services.UpgradeService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.ClockCheckService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.OnlinePhasorService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.TimeSetService;
import de.telranix.pasw.device.umg103plusbase.service.configuration.ConfigurationOverwriteService;

/**
 * Die Klasse gibt diejenigen Services an, welche vom Gerät bereit gestellt werden.
 */
public class ServiceRegistrator implements IServiceRegistrator
{

   /** Singleton */
   private final static ServiceRegistrator INSTANCE = new ServiceRegistrator();

   /**
    * Der private Konstruktor verhindert, dass der ServiceRegistrator von außen instanziiert werden kann.
    *
    */
   private ServiceRegistrator()
   {
      // Die Instanzen der Klasse sollen von außen nicht instanziiert werden können und alle über die getInstance()-Methode erreichbar sein.
   }

   /** {@inheritDoc} */
   @Override
   public void setUpServices( final IDevice device )
   {
      // The first block mixes sources: ValuesService comes from this device's commonservices
      // package, ConfigurationOverwriteService, StoreDeviceIdentityService and TimeSetService come
      // from umg103plusbase, and the rest come from this device's modbus services package.
      device.registerService( ISystemInfoService.class, SystemInfoService.class );
      device.registerService( IValuesService.class, ValuesService.class );
      // Supported values and online values are served by the Dummy classes from the general impl
      // packages rather than by device-specific classes, so only these two registrations name
      // them.
      device.registerService( ISupportedValuesService.class, DummySupportedValuesService.class );
      device.registerService( IConfigurationService.class, ConfigurationService.class );
      device.registerService( IConfigurationOverwriteService.class, ConfigurationOverwriteService.class );
      device.registerService( IOnlineValuesService.class, DummyOnlineValuesService.class );
      device.registerService( IUpgradeService.class, UpgradeService.class );
      device.registerService( IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class );
      device.registerService( ITimeSetService.class, TimeSetService.class );
      device.registerService( IStorageService.class, StorageService.class );

      // The second block covers online data and phasors, min/max values, value resets, firmware
      // release and clock checks; OnlinePhasorService and ClockCheckService come from
      // umg103plusbase, and the others come from this device's modbus services package.
      device.registerService( IOnlineDataService.class, OnlineDataService.class );
      device.registerService( IOnlinePhasorService.class, OnlinePhasorService.class );
      device.registerService( IMinMaxService.class, MinMaxService.class );
      device.registerService( IResetValuesService.class, ResetValuesService.class );
      device.registerService( IFirmwareReleaseService.class, FirmwareReleaseService.class );
      device.registerService( IClockCheckService.class, ClockCheckService.class );
   }

   /**
    * Liefert eine statische Instanz.
    * @return Singleton
    */
   public static IServiceRegistrator getInstance() {
      // Returns the same eagerly created instance on every call; because the class has no instance
      // fields, sharing it between devices carries no per-device state.
      return INSTANCE;
   }

}
