/*
 * Wraps an online values service keyed by IValue, with the same counting as the data proxy. An add
 * counts first, then forwards to the delegate and, if one is found, to the polling service; a
 * remove forwards only while the count stays at 0 or above. This proxy has no name check and no
 * waveform calls.
 */
package de.telranix.pasw.device.impl.base.impl.proxy;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OnlineValuesServiceProxy extends BaseOnlineServiceProxy<IValue> implements IOnlineValuesService {

    private final IOnlineValuesService m_Delegate;

    public OnlineValuesServiceProxy(IDevice dev, IOnlineValuesService delegate) {
        super(dev, delegate);
        this.m_Delegate = delegate;

        if (delegate == null) {
            Logger.getLogger(OnlineValuesServiceProxy.class.getName()).log(Level.WARNING, "Delegationg Online Service is null", new Exception("No real Exception! Documenting the stacktrace!"));
        }
    }

    @Override
    public synchronized void addValueType(IValue iValue) {
        increaseReferenceCount(iValue);
        m_Delegate.addValueType(iValue);
        getPollingValueTypeService().ifPresent(pollVTypeService -> pollVTypeService.addValueType(iValue));
    }

    @Override
    public synchronized void removeValueType(IValue iValue) {
        // A remove without a matching add leaves the count at -1 and reaches neither the delegate
        // nor the polling service.
        if (isDecreasingReferenceCountOk(iValue)) {
            m_Delegate.removeValueType(iValue);
            getPollingValueTypeService().ifPresent(pollVTypeService -> pollVTypeService.removeValueType(iValue));
        }
    }

    /**
     * Compared and hashed by delegate only, like the data proxy.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnlineValuesServiceProxy)) {
            return false;
        }
        OnlineValuesServiceProxy other = (OnlineValuesServiceProxy) obj;
        return Objects.equals(m_Delegate, other.m_Delegate);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.m_Delegate);
    }

}
