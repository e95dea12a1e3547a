/*
 * A TCP host connection type that also acts as the service factory for its device. It registers
 * the common IP service set, then the FileService from the ftp package as IFileService, and
 * finally lets subclasses add their own services.
 */
package de.telranix.pasw.device.jasic.tcpipconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tcphost.AbstractBaseConnTypeTCPHost;
import de.telranix.pasw.device.jasic.ftp.FileService;
import de.telranix.pasw.device.jasic.ipconnection.ServiceRegistratorIP;

public abstract class AbstractConnectionTypeTCPHost extends AbstractBaseConnTypeTCPHost implements IServiceFactory {

   protected abstract void registerAdditionalServices(IDevice device);

   /**
    * @see IServiceFactory
    */
   @Override
   public void setupServices(IDevice device) {
      ServiceRegistratorIP.getInstance().setUpServices(device);
      device.registerService(IFileService.class, FileService.class);
      // Called after the common registrations; subclasses supply their device-specific services
      // here.
      registerAdditionalServices(device);
   }

}
