/*
 * Registers an online data service for one device and one value type, and relays its values and
 * change events. start checks the legacy value type and resolves the device and its
 * IOnlineDataService. On success it creates a ServiceHolder, which registers with the manager,
 * attaches invalidation and value listeners and adds the value type. close tears that holder down,
 * and an invalidation from the service runs close and then start again. getValue reads through the
 * current holder and gives NaN when there is none; the service's property events are re-fired to
 * this provider's listeners.
 */
package de.telranix.pasw.topology.impl.skill.controller;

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
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class OnlineValueServiceProvider implements AutoCloseable {

    private static final Logger LOG = Logger.getLogger("OnlineValueServiceProvider");
    private final PropertyChangeSupport m_PropSupport = new PropertyChangeSupport(this);
    /**
     * Stays null until startNullSafe succeeds, and close() resets it to null.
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
        // Converted once through the IBridgeIValueToLegacyValues service from the default lookup;
        // start, the holder's registration and value reads all use this legacy type.
        m_ValueTypeLegacy = toVT(vType);
    }

    private ValueType toVT(IValue vt) {

        return Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).
                getValueType(vt).get();
    }

    public boolean start() {
        // Example: a legacy type that is null, or whose name is null or empty, makes start return
        // false without looking at the device, leaving the provider unregistered.
        boolean valueIfValid = m_ValueTypeLegacy != null && !Strings.isNullOrEmpty(m_ValueTypeLegacy.getName());
        if (valueIfValid) {
            return startNullSafe();
        }
        return false;
    }

    private boolean startNullSafe() {
        LOG.info(String.format("Registered OnlineService for Device \"%s\" - %s", m_Device.getDisplayName(), m_ValueType));
        IDevice d = m_Device.getDevice();
        // A device that is not loaded, or one without IOnlineDataService, only logs at INFO and
        // returns false; m_ServiceHolder stays null, so getValue keeps returning NaN.
        if (d == null) {
            java.util.logging.Logger.getLogger(OnlineValueServiceProvider.class.getName()).
                    log(Level.INFO,
                            MessageFormat.format("Could not register online check because device with id {0} not loaded.",
                                    m_Device.
                                            getDeviceId()));

            return false;
        }
        IOnlineDataService onlineDataService = d.getService(IOnlineDataService.class);
        if (onlineDataService == null) {
            java.util.logging.Logger.getLogger(OnlineValueServiceProvider.class.getName()).
                    log(Level.INFO,
                            MessageFormat.
                                    format("Could not register online check because device {0}:{1} does not support it.",
                                            m_Device.getDeviceId(), m_ValueType));
            return false;
        }
        m_ServiceHolder = new ServiceHolder(d, onlineDataService);
        return true;
    }

    @Override
    public void close() throws Exception {
        if (m_ServiceHolder != null) {
            ServiceHolder holder = m_ServiceHolder;
            // The field is cleared before shutDown, so concurrent getValue calls see no holder
            // while the service is torn down, and a second close finds nothing to do.
            m_ServiceHolder = null;
            holder.shutDown();
        }
    }

    public float getValue() {
        // Read once, since close() may reset the field meanwhile.
        final ServiceHolder holder = m_ServiceHolder;
        if (holder == null) {
            return Float.NaN;
        }
        return holder.getValue();
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        this.m_PropSupport.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        this.m_PropSupport.removePropertyChangeListener(pcl);
    }

    private class InvalidationListener implements IInvalidationListener {

        public InvalidationListener() {
        }

        /**
         * Rebuilds the registration after the service reports itself invalid. Errors from close
         * are logged at FINE and do not stop the restart, and start's result is ignored, so a
         * failed restart leaves the provider closed.
         */
        @Override
        public void invalidated(IService service) {
            try {
                close();
            } catch (Exception ex) {
                java.util.logging.Logger.getLogger(InvalidationListener.class.getName()).
                        log(Level.FINE, "closing error", ex);
            }
            start();
        }

    }

    private class ServiceHolder {

        /**
         * Class name plus a random UUID gives each holder its own key; the same key goes to
         * register and unregister, so only this holder's registration is removed.
         */
        private final String m_UUID = this.
                getClass().getName() + UUID.randomUUID();
        private final InvalidationListener m_InvalidationListener = new InvalidationListener();
        private final ValuePropertyChangeListener m_ValueListener = new ValuePropertyChangeListener();
        private final IOnlineDataService m_Service;

        public ServiceHolder(IDevice device, IOnlineDataService service) {
            // Registration with the manager happens before the listeners are attached and the
            // value type is added; shutDown undoes these steps in the same order and closes the
            // service last.
            m_Manager.registerOnlineDataService(device, service, m_UUID);
            m_Service = service;
            m_Service.addInvalidationListener(m_InvalidationListener);
            m_Service.addPropertyChangeListener(m_ValueListener);
            m_Service.addValueType(m_ValueTypeLegacy);
        }

        public void shutDown() {
            LOG.info(String.format("Deregistered OnlineService for Device \"%s\" - %s", m_Device.getDisplayName(), m_ValueType));
            m_Manager.unregisterOnlineDataService(m_Service, m_UUID);
            m_Service.removeInvalidationListener(m_InvalidationListener);
            m_Service.removePropertyChangeListener(m_ValueListener);
            m_Service.removeValueType(m_ValueTypeLegacy);
            m_Service.closeService();
        }

        public float getValue() {
            return m_Service.getValue(m_ValueTypeLegacy);

        }
    }

    private class ValuePropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Re-fires the service's event object unchanged, so listeners see the service as
            // source; PropertyChangeSupport drops it when old and new values are equal and
            // non-null.
            m_PropSupport.firePropertyChange(evt);
        }

    }

}
