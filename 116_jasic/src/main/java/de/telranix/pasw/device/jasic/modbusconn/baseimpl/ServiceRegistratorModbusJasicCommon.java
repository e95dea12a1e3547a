/*
 * Keeps one shared registrator for jasic devices on a Modbus connection. When its
 * setupConnDependentServices hook is given a device, it binds the upgrade-service and
 * reset-values-service interfaces on that device to their Modbus implementation classes. Callers
 * get the single object through getInstance.
 */
package de.telranix.pasw.device.jasic.modbusconn.baseimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.jasic.modbus.ResetValuesService;
import de.telranix.pasw.device.jasic.modbus.UpgradeService;
import de.telranix.pasw.device.jasic.services.AbstractServiceRegistratorJasic;

/**
 * Registers the Modbus dependent upgrade and reset services for jasic devices.
 */
public class ServiceRegistratorModbusJasicCommon extends AbstractServiceRegistratorJasic {

   /**
    * Created eagerly when the class loads, so getInstance never returns null and needs no locking.
    */
   private static final ServiceRegistratorModbusJasicCommon INSTANCE = new ServiceRegistratorModbusJasicCommon();

   /**
    * Private, so INSTANCE stays the only object of this class.
    */
   private ServiceRegistratorModbusJasicCommon() {
      super();
   }

   public static ServiceRegistratorModbusJasicCommon getInstance() {
      return INSTANCE;
   }

   @Override
   protected void setupConnDependentServices(IDevice device) {
      // Registers implementation classes, not objects, keyed by their service interface on the
      // given device.
      device.registerService(IUpgradeService.class, UpgradeService.class);
      device.registerService(IResetValuesService.class, ResetValuesService.class);
   }
}
