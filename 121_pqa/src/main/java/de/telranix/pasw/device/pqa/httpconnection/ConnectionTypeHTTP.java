package de.telranix.pasw.device.pqa.httpconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.httpconnection.AbstractBaseConnTypeHTTP;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.pqa.services.ServiceRegistrator;

/**
 * Class representing the HTTP connection type
 */
public class ConnectionTypeHTTP extends AbstractBaseConnTypeHTTP implements IServiceFactory
{
  /** The ServiceRegistrator which is used in the Methods below */
  protected static final IServiceRegistrator SERVICE_REGISTRATOR;
  static
  {
    // Runs once when the class loads, so every instance shares this single registrator, built from
    // the one ServiceRegistrator instance.
    SERVICE_REGISTRATOR = new ServiceRegistratorBuilder() //
        .addRegistrator(ServiceRegistrator.getInstance()) //
        .build();
  }

  /**
   * Sets up the services by querying the service registrators
   * 
   * @param device The device to set up the services for
   */
  public void setupServices(IDevice device)
  {
    // Delegates to the shared registrator; it holds no per-instance state.
    SERVICE_REGISTRATOR.setUpServices(device);
  }
}
