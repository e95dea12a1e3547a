/*
 * Wraps an online data service keyed by ValueType, counting registrations of plain values and of
 * waveforms and warning when a global or user-defined value type has no name. Each add counts
 * first, then forwards to the delegate and, if one is found, to the device's polling service. Each
 * remove decrements first and forwards to both only when the count stays at 0 or above. Reads
 * check the key against the matching counter before delegating.
 */
package de.telranix.pasw.device.impl.base.impl.proxy;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OnlineDataServiceProxy extends BaseOnlineServiceProxy<ValueType> implements IOnlineDataService {

    /**
     * This is the same object as the base class delegate, held with the wider interface for the
     * waveform and timestamp calls.
     */
    private final IOnlineDataService m_Delegate;

    public OnlineDataServiceProxy(IDevice dev, IOnlineDataService delegate) {
        super(dev, delegate);
        this.m_Delegate = delegate;

        if (delegate == null) {
            Logger.getLogger(OnlineDataServiceProxy.class.getName()).log(Level.WARNING, "Delegationg Online Service is null", new Exception("No real Exception! Documenting the stacktrace!"));
        }
    }

    @Override
    public synchronized ITimestampedValue getValueWithTimestamp(ValueType valueType) {
        validateGetValueCall(this, valueType);
        return m_Delegate.getValueWithTimestamp(valueType);
    }

    @Override
    public synchronized void addWaveform(ValueType valueType) {
        increaseReferenceCountForWaveform(valueType);
        m_Delegate.addWaveform(valueType);
        getPollingValueTypeService().ifPresent(pollVTypeService -> pollVTypeService.addWaveform(valueType));
    }

    @Override
    public synchronized void removeWaveform(ValueType valueType) {
        // Each remove with a non-negative result is forwarded, including one that leaves the count
        // above zero: two adds followed by one remove forward the removal with the count at 1.
        if (isDecreasingReferenceCountForWaveformOk(valueType)) {
            m_Delegate.removeWaveform(valueType);
            getPollingValueTypeService().ifPresent(pollVTypeService -> pollVTypeService.removeWaveform(valueType));
        }
    }

    @Override
    public synchronized float[] getWaveform(ValueType valueType) {
        validateGetWaveformCall(this, valueType);
        return m_Delegate.getWaveform(valueType);
    }

    @Override
    public synchronized void addValueType(ValueType valueType) {
        // This only warns; the value type is counted and forwarded either way.
        checkGlobalWithName(valueType);
        increaseReferenceCount(valueType);
        m_Delegate.addValueType(valueType);
        getPollingValueTypeService().ifPresent(pollVTypeService -> pollVTypeService.addValueType(valueType));
    }

    @Override
    public synchronized void removeValueType(ValueType valueType) {
        checkGlobalWithName(valueType);
        if (isDecreasingReferenceCountOk(valueType)) {
            m_Delegate.removeValueType(valueType);
            getPollingValueTypeService().ifPresent(pollVTypeService -> pollVTypeService.removeValueType(valueType));
        }
    }

    @Override
    public boolean supportsWaveforms() {
        return m_Delegate.supportsWaveforms();
    }

    /**
     * Equality and hash depend on the delegate alone, so two proxies around the same delegate are
     * equal even though their names and counters differ, and two proxies with null delegates count
     * as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnlineDataServiceProxy)) {
            return false;
        }
        OnlineDataServiceProxy other = (OnlineDataServiceProxy) obj;
        return Objects.equals(m_Delegate, other.m_Delegate);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.m_Delegate);
    }

    private static void checkGlobalWithName(ValueType valueType) {
        if (isValidValue(valueType) && Strings.isNullOrEmpty(valueType.getName())) {
            Logger.getLogger(OnlineDataServiceProxy.class.getName()).log(Level.WARNING, "Add/remove ValueType not with correct global value, name missing", new Exception("catched stacktrace"));
        }
    }

    /**
     * A null value type is not checked, so it never causes a name warning.
     */
    private static boolean isValidValue(ValueType valueType) {
        if (valueType == null) {
            return false;
        }

        return valueType.getValue() == Values.GlobalValue || valueType.getValue() == Values.UserDefined;
    }

}
