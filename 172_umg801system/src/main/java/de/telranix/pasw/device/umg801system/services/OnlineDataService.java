/*
 * Forwards online data calls to the online data service of the root device, which
 * HierachicalServiceHelper reaches by going two parent levels up from this device. The constructor
 * finds that delegate, registers an invalidation listener on it, then calls the listener once.
 * That first call makes a delegate that is already invalid invalidate this service at once. Later,
 * whenever the delegate reports itself invalid, this service invalidates itself too; closing
 * detaches the listener and closes the delegate.
 */
package de.telranix.pasw.device.umg801system.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;

/**
 * Implementation of the online data service, delegating to the root device.
 *
 */
public class OnlineDataService extends BaseService implements IOnlineDataService {

    private final HierachicalServiceHelper m_HierachicalServiceHelper;
    /**
     * A single listener instance is kept so that closeService can remove the exact object that was
     * registered.
     */
    private final IInvalidationListener m_InvalidationListener = new InvalidationListenerImpl();
    private IOnlineDataService m_Delegate = null;

    /**
     * Throws if either the device or its module has no parent, so no service is built without a
     * delegate.
     */
    public OnlineDataService(IDevice device) throws ParentNotPresentException {
        super(device);
        m_HierachicalServiceHelper = new HierachicalServiceHelper(device);
        final IDevice rootDevice = m_HierachicalServiceHelper.getRootDevice();
        m_Delegate = rootDevice.getService(IOnlineDataService.class);
        m_Delegate.addInvalidationListener(m_InvalidationListener);
        // Checks the delegate's current state, since an invalidation that happened before
        // registration would never be reported.
        m_InvalidationListener.invalidated(m_Delegate);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_Delegate.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        m_Delegate.addPropertyChangeListener(name, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_Delegate.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        m_Delegate.removePropertyChangeListener(name, listener);
    }

    @Override
    public void updateValues() {
        m_Delegate.updateValues();
    }

    @Override
    public int getPreferredUpdateInterval() {
        return m_Delegate.getPreferredUpdateInterval();
    }

    @Override
    public long getStartTime() {
        return m_Delegate.getStartTime();
    }

    @Override
    public long getEndTime() {
        return m_Delegate.getEndTime();
    }

    @Override
    public void addValueType(ValueType valueType) {
        m_Delegate.addValueType(valueType);
    }

    @Override
    public void removeValueType(ValueType valueType) {
        m_Delegate.removeValueType(valueType);
    }

    @Override
    public float getValue(ValueType valueType) {
        return m_Delegate.getValue(valueType);
    }

    @Override
    public boolean supportsWaveforms() {
        return m_Delegate.supportsWaveforms();
    }

    @Override
    public void addWaveform(ValueType valueType) {
        m_Delegate.addWaveform(valueType);
    }

    @Override
    public void removeWaveform(ValueType valueType) {
        m_Delegate.removeWaveform(valueType);
    }

    @Override
    public float[] getWaveform(ValueType valueType) {
        return m_Delegate.getWaveform(valueType);
    }

    @Override
    public void closeService() {
        // The delegate is released only if the base close left this service invalid; otherwise it
        // stays attached and listening.
        super.closeService();
        if (!isValid()) {
            if (m_Delegate != null) {
                m_Delegate.removeInvalidationListener(m_InvalidationListener);
                m_Delegate.closeService();
            }
            // Clearing the field makes a repeated close skip the delegate instead of closing it
            // twice.
            m_Delegate = null;
        }
    }

    private class InvalidationListenerImpl implements IInvalidationListener {

        @Override
        public void invalidated(IService service) {
            // The identity check ignores notifications from any service other than the current
            // delegate, including after close has set it to null.
            if (service == m_Delegate) {
                if (!service.isValid()) {
                    invalidate();
                }
            }
        }
    }
}
