/*
 * Passes each service call straight to a wrapped online values service and adds only a validation
 * step before getValue and a helper that finds the device's polling service. Subclasses keep the
 * add/remove reference counting from AbstractProxy and use getPollingValueTypeService to mirror
 * each registration onto the polling service after the delegate. getValue is synchronized on the
 * proxy, as are the subclasses' add and remove methods, so a validation never overlaps an add or
 * remove made through the proxy.
 */
package de.telranix.pasw.device.impl.base.impl.proxy;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesBaseService;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingValueTypeService;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingValueTypeServiceHolder;

import java.beans.PropertyChangeListener;
import java.util.Optional;

/**
 * Base/Abstract OnlineService delegation implementation
 *
 * @param <T> type of the values handled by the service
 */
public abstract class BaseOnlineServiceProxy<T> extends AbstractProxy<T> implements IOnlineValuesBaseService<T> {


    private final IOnlineValuesBaseService<T> m_Delegate;
    private final IDevice m_Device;

    /**
     * The device is kept for the polling lookup; the delegate is stored as given, even when it is
     * null.
     */
    public BaseOnlineServiceProxy(IDevice dev, IOnlineValuesBaseService<T> delegate) {
        super(dev);
        m_Device = dev;
        this.m_Delegate = delegate;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener pl) {
        m_Delegate.addPropertyChangeListener(pl);
    }

    @Override
    public void addPropertyChangeListener(String string, PropertyChangeListener pl) {
        m_Delegate.addPropertyChangeListener(string, pl);
    }


    @Override
    public void removePropertyChangeListener(PropertyChangeListener pl) {
        m_Delegate.removePropertyChangeListener(pl);
    }

    @Override
    public void removePropertyChangeListener(String string, PropertyChangeListener pl) {
        m_Delegate.removePropertyChangeListener(string, pl);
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

    /**
     * The service is looked up on each call and never cached. With a holder, the service comes
     * from the holder, which is closed in finally even when getService throws. Without a holder,
     * the device's lookup is asked, and a null lookup or a null result ends as an empty Optional.
     * A null device gives an empty Optional at once.
     */
    protected Optional<IPollingValueTypeService> getPollingValueTypeService() {
        if (m_Device == null) {
            return Optional.empty();
        }
        IPollingValueTypeServiceHolder pollingValueTypeServiceHolder = m_Device.getService(IPollingValueTypeServiceHolder.class);
        Optional<IPollingValueTypeService> pollingValueTypeService;
        try {
            if (pollingValueTypeServiceHolder != null) {
                pollingValueTypeService = Optional.of(pollingValueTypeServiceHolder.getService());
            } else {
                pollingValueTypeService = Optional.of(m_Device)
                        .map(IDevice::getLookup)
                        .map(lkup -> lkup.lookup(IPollingValueTypeService.class));
            }
        } finally {
            if (pollingValueTypeServiceHolder != null) {
                pollingValueTypeServiceHolder.closeService();
            }
        }
        return pollingValueTypeService;
    }

    @Override
    public synchronized float getValue(T valueType) {
        // Passing this makes the validity check go through isValid below, that is, to the
        // delegate; a failed check only logs.
        validateGetValueCall(this, valueType);
        return m_Delegate.getValue(valueType);
    }

    @Override
    public void addMessageListener(MessageListener ml) {
        m_Delegate.addMessageListener(ml);
    }

    @Override
    public void removeMessageListener(MessageListener ml) {
        m_Delegate.removeMessageListener(ml);
    }

    @Override
    public void sendMessage(Message msg) {
        m_Delegate.sendMessage(msg);
    }

    @Override
    public boolean openService() {
        return m_Delegate.openService();
    }

    @Override
    public void closeService() {
        m_Delegate.closeService();
    }

    @Override
    public boolean isValid() {
        // Validity is whatever the delegate reports; the proxy keeps no state of its own for it.
        return m_Delegate.isValid();
    }

    @Override
    public void invalidate() {
        m_Delegate.invalidate();
    }

    @Override
    public void addInvalidationListener(IInvalidationListener iInvalidationListener) {
        m_Delegate.addInvalidationListener(iInvalidationListener);
    }

    @Override
    public void removeInvalidationListener(IInvalidationListener iInvalidationListener) {
        m_Delegate.removeInvalidationListener(iInvalidationListener);
    }

}
