/*
 * Connects one device and one value to the device's online data service. start checks the legacy
 * value type, looks up the IOnlineDataService of the loaded device and wraps it in a
 * ServiceHolder, which registers it with the manager and subscribes to its events. Property
 * changes of the service are re-fired to this provider's listeners, and an invalidation of the
 * service closes the holder and starts again. close unregisters everything; getValue reads through
 * the current holder.
 */
package de.telranix.pasw.project.devices.propdetails.fx.online;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.MessageFormat;
import java.util.Optional;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Class Opens a IOnlineDataService for a given Value. <p> If the instance of {@link IOnlineDataService} becomes invalid the provider will try
 * to restart it. <p> Forwards the property change events of the service to its own listeners.
 */
public class OnlineValueServiceProvider implements AutoCloseable {

  private static final Logger LOG = Logger.getLogger("OnlineValueServiceProvider");
  private final PropertyChangeSupport m_PropSupport = new PropertyChangeSupport(this);

  /**
   * Null until start succeeds and again after close; close does nothing while it is null.
   */
  private ServiceHolder m_ServiceHolder = null;

  private final IOnlineDataServiceManager m_Manager;
  private final DeviceInformation m_Device;
  private final IValue m_ValueType;
  protected final ValueType m_ValueTypeLegacy;

  public OnlineValueServiceProvider(IOnlineDataServiceManager manager, DeviceInformation device, IValue vType) {
    m_Manager = manager;
    m_Device = device;
    m_ValueType = vType;
    // The legacy type is fixed here once per provider; start and the holder use only this.
    m_ValueTypeLegacy = toVT(vType);
  }

  private ValueType toVT(IValue vt) {
    Optional<ValueType> valueType = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(vt);
    return valueType.get();
  }

  /**
   * Returns false without touching the service when the legacy type is null or has an empty name.
   */
  public boolean start() {
    return (m_ValueTypeLegacy != null) && !Strings.isNullOrEmpty(m_ValueTypeLegacy.getName())
            ? startNullSafe()
            : false;
  }

  private boolean startNullSafe() {
    LOG.fine(String.format("Registered OnlineService for Device \"%s\" - %s", m_Device.getDisplayName(), m_ValueType));
    boolean ret;
    IDevice d = m_Device.getDevice();
    // A device information whose device is not loaded gives false and leaves the holder null.
    if (d == null) {
      LOG.warning(MessageFormat.format("Could not register online check because device with id {0} not loaded.", m_Device.getDeviceId()));
      ret = false;
    } else {
      IOnlineDataService onlineDataService = d.getService(IOnlineDataService.class);

      if (onlineDataService == null) {
        ret = false;
        LOG.fine(MessageFormat.format("Could not register online check because device {0}:{1} does not support it.", m_Device.getDeviceId(), m_ValueType));
      } else {
        // Registration happens inside the ServiceHolder constructor, so a holder exists only for a
        // registered service.
        m_ServiceHolder = new ServiceHolder(d, onlineDataService);
        ret = true;
      }
    }
    return ret;
  }

  @Override
  public void close() throws Exception {
    if (m_ServiceHolder != null) {
      ServiceHolder holder = m_ServiceHolder;
      // The field is cleared before shutDown, so getValue already returns NaN while shutting down
      // and a second close finds nothing to do.
      m_ServiceHolder = null;
      holder.shutDown();
    }
  }

  public float getValue() {
    // NaN before a successful start and after close. Read once, since close() may reset it.
    final ServiceHolder holder = m_ServiceHolder;
    return holder == null ? Float.NaN : holder.getValue();
  }

  public void addPropertyChangeListener(PropertyChangeListener pcl) {
    m_PropSupport.addPropertyChangeListener(pcl);
  }

  public void removePropertyChangeListener(PropertyChangeListener pcl) {
    m_PropSupport.removePropertyChangeListener(pcl);
  }

  private class ValuePropertyChangeListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      // The event is passed on as is, so its property name, including a connection error, reaches
      // the controller unchanged.
      m_PropSupport.firePropertyChange(evt);
    }
  }

  private class ServiceHolder {

    private final InvalidationListener m_InvalidationListener = new InvalidationListener();
    private final ValuePropertyChangeListener m_ValueListener = new ValuePropertyChangeListener();
    private final IOnlineDataService m_Service;

    public ServiceHolder(IDevice device, IOnlineDataService service) {
      // Registers with the manager first, then adds the listeners, then asks the service for this
      // value type; shutDown undoes these steps.
      m_Manager.registerOnlineDataService(device, service);
      m_Service = service;
      m_Service.addInvalidationListener(m_InvalidationListener);
      m_Service.addPropertyChangeListener(m_ValueListener);
      m_Service.addValueType(m_ValueTypeLegacy);
    }

    public void shutDown() {
      LOG.fine(String.format("Deregistered OnlineService for Device \"%s\" - %s", m_Device.getDisplayName(), m_ValueType));
      m_Manager.unregisterOnlineDataService(m_Service);
      m_Service.removeInvalidationListener(m_InvalidationListener);
      m_Service.removePropertyChangeListener(m_ValueListener);
      m_Service.removeValueType(m_ValueTypeLegacy);
      // closeService runs last, after this holder's listeners and value type were removed.
      m_Service.closeService();
    }

    public float getValue() {
      // The service is asked for this provider's legacy value type.
      return m_Service.getValue(m_ValueTypeLegacy);
    }
  }

  private class InvalidationListener implements IInvalidationListener {

    @Override
    public void invalidated(IService service) {
      try {
        // Closing first releases the invalidated service; start then looks up the device's service
        // again and builds a new holder, and its result is not used here.
        close();
      } catch (Exception e) {
      }
      start();
    }
  }
}
