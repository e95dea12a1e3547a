/*
 * Performs the same service setup as the plain TCP host connection type, but is built on the
 * secure TCP host base: IP services, then FileService for IFileService, then the subclass hook.
 */
package de.telranix.pasw.device.jasic.tcpipconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tcphost.AbstractBaseConnTypeTCPHostSecure;
import de.telranix.pasw.device.jasic.ftp.FileService;
import de.telranix.pasw.device.jasic.ipconnection.ServiceRegistratorIP;

/**
 * @see AbstractConnectionTypeTCPHost
 */
public abstract class AbstractConnectionTypeTCPHostSecure extends AbstractBaseConnTypeTCPHostSecure implements IServiceFactory {

   protected abstract void registerAdditionalServices(IDevice device);

   /**
    * @see IServiceFactory
    */
   @Override
   public void setupServices(IDevice device) {
      // The order matches the non-secure variant, so both connection kinds have the same common
      // services before their subclass-specific services are added.
      ServiceRegistratorIP.getInstance().setUpServices(device);
      device.registerService(IFileService.class, FileService.class);
      registerAdditionalServices(device);
   }

}
