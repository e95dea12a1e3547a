/*
 * Supplies the connection-dependent service bindings for Jasic devices over IP. A single shared
 * instance maps the upgrade and reset-values service interfaces to their implementation classes on
 * the given device.
 */
package de.telranix.pasw.device.jasic.ipconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.jasic.services.AbstractServiceRegistratorJasic;
import de.telranix.pasw.device.jasic.tcpip.ResetValuesService;
import de.telranix.pasw.device.jasic.tcpip.UpgradeService;

/**
 * ServiceRegistrator for JasicDevices
 *
 */
public class ServiceRegistratorIP extends AbstractServiceRegistratorJasic
  {
    /**
     * Created eagerly when the class loads. Together with the private constructor, this is the
     * only instance, and it is reached through getInstance.
     */
    private static final ServiceRegistratorIP INSTANCE = new ServiceRegistratorIP();

    private  ServiceRegistratorIP()
      {
        /*
         * private ctor
         */
      }

    public static ServiceRegistratorIP getInstance()
      {
        return INSTANCE;
      }

    @Override
    protected void setupConnDependentServices(IDevice device)
      {
        // Binds by class rather than by instance, so creating the service object is left to the
        // device.
        device.registerService(IUpgradeService.class,
                               UpgradeService.class);

        device.registerService(IResetValuesService.class,
                               ResetValuesService.class);
      }

  }
