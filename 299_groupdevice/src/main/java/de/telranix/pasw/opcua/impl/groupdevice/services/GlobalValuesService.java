/*
 * Serves a device's global user values and invalidates itself when the OPC UA manager reports that
 * the device changed or was deleted. The constructor finds the manager in the project lookup of
 * the device and registers a weak wrapper of an inner listener for that device. invalidate
 * unregisters the same wrapper. Each getGlobalValues call delegates to a device value service
 * obtained for that call.
 */
package de.telranix.pasw.opcua.impl.groupdevice.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.util.WeakListeners;

public class GlobalValuesService extends BaseService implements IGlobalValuesService
{
  private final PropertyChangeListener m_Listener;
  /**
   * Only this weak wrapper is registered and removed, so the strong m_Listener field is what keeps
   * the inner listener reachable while the service lives.
   */
  private final PropertyChangeListener m_WeakListener;
  private IOpcUaManager m_OpcUaManager;

  public GlobalValuesService( final IDevice dev )
  {
    super( dev );
    m_Listener = new PropChangeImpl();
    final Project proj = dev.getLookup().lookup( Project.class);
    m_OpcUaManager = proj.getLookup().lookup(IOpcUaManager.class);
    m_WeakListener = WeakListeners.propertyChange(m_Listener, m_OpcUaManager);
    m_OpcUaManager.addPropertyChangeListenerForDevice(dev, m_WeakListener);
  }

  /**
   * Get the global Values from the device.
   *
   * @return a {@link List} of {@link IUserValue}
   */
  @Override
  public List<IUserValue> getGlobalValues()
  {
    final IDeviceValueService service = getDevice()
      .getService( IDeviceValueService.class);
    try
    {
      return service.getGlobalValues();
    }
    finally
    {
      // Closing in finally releases the value service even when getGlobalValues throws.
      service.closeService();
    }
  }

  @Override
  public void invalidate()
  {
    super.invalidate();
    m_OpcUaManager.removePropertyChangeListener(m_WeakListener);
  }

  private class PropChangeImpl implements PropertyChangeListener
  {

    @Override
    public void propertyChange( final PropertyChangeEvent evt )
    {
      switch (evt.getPropertyName())
      {
        // Both event names lead to invalidate; every other property name is ignored.
        case "PROP_DEVICE_CHANGED":
        case "PROP_DEVICE_DELETED":
          invalidate();
          break;
        default:
          // doing nothing
          break;
      }
    }
  }

}
