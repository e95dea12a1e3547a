/*
 * Base for services that need the parent of a device. The constructor takes the database device
 * manager from the lookup of the project attached to the device. getParentDeviceOf then resolves a
 * device's parent id through that manager.
 */
package de.telranix.pasw.opcua.impl.groupdevice.services;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import org.netbeans.api.project.Project;

public abstract class AbstractParentDependentService extends BaseService
{
  private final IDBDeviceManager m_DbDeviceManager;

  public AbstractParentDependentService( final IDevice device )
  {
    super( device );
    final Project project = device.getLookup().lookup(Project.class);
    m_DbDeviceManager = project
      .getLookup()
      .lookup( IDBDeviceManager.class );
  }

  /**
   * Get the parent device of device {@code dev}.
   *
   * @param dev {@link IDevice}
   * @return The parent
   */
  protected final IDevice getParentDeviceOf( final IDevice dev )
  {
    // The cast requires dev's connection type to be a parent-device connection; any other type
    // throws ClassCastException here.
    final IConnectionTypeParentDevice connectionTypeParentDevice = (IConnectionTypeParentDevice) dev.getConnectionType();
    final int parentId = connectionTypeParentDevice.getParentId();
    return m_DbDeviceManager.getDevice( parentId ).getDevice();
  }

}
