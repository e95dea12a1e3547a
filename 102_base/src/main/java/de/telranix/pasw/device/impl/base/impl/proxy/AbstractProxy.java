/*
 * Counts, per proxy, how often each value key has been added and removed, with separate counts for
 * plain values and for waveforms, and logs call stacks when callers break the add/get/remove
 * pairing. Subclasses call the increase methods on add and the isDecreasing…Ok methods on remove,
 * using the result to decide whether to forward the removal, and call the validate methods before
 * reads. None of these methods throw; they only log, prefixed with a name that the constructor
 * builds once.
 */
package de.telranix.pasw.device.impl.base.impl.proxy;

import com.google.common.collect.MapMaker;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.log.MdcTranslator;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Proxy zur besseren Identifikation von OnlineDaten Problemen!
 *
 */
abstract class AbstractProxy<T> {

    /**
     * A key appears on its first add or remove and is never deleted, so a count of 0 or less means
     * the key was registered before but is not now.
     */
    private final Map<T, AtomicInteger> m_ReferenceCounter = new ConcurrentHashMap<>();
    private final Map<T, AtomicInteger> m_ReferenceCounterForWaveform = new ConcurrentHashMap<>();
    /**
     * Shared by all proxies. Guava's weak keys drop a device's entry once the device is
     * unreachable and compare keys by identity, so only the same device object continues a
     * counter.
     */
    private static final Map<IDevice, AtomicInteger> NAME_COUNTER_MAP = new MapMaker().weakKeys().makeMap();
    private final String m_Name;

    public AbstractProxy(IDevice dev) {
        // The first proxy for a device gets 1 and the next gets 2, so names end in ":1" and ":2"
        // and tell proxies of one device apart.
        int instCountPerDev = NAME_COUNTER_MAP.computeIfAbsent(dev, d -> new AtomicInteger()).incrementAndGet();
        StringBuilder sb = new StringBuilder();
        sb.append(MdcTranslator.forNamespace("uniq-device-id").getTranslation(dev));
        sb.append(":").append(instCountPerDev);

        // with assertions enabled, the name also carries the class found five frames up the call stack
        if (OnlineDataServiceProxy.class.desiredAssertionStatus()) {
            Throwable fillInStackTrace = new Exception().fillInStackTrace();
            StackTraceElement[] stack = fillInStackTrace.getStackTrace();
            String className = stack[5].getClassName();
            sb.append("[").append(className).append("]");
        }

        m_Name = sb.toString();
    }

    /*
     example string: {Values: RealPowerPhaseL1, Types: Phase, Name: <null>}
     */
    private String valueTypeToPrettyString(ValueType valueType) {
        return String.format("{Values: %s, Types: %s, Name: %s}", valueType.getValue().name(), valueType.getType().name(), valueType.getValueName());
    }

    /**
     * The message is appended to a leading %s, so it must hold exactly one %s of its own: the name
     * fills the first and the pretty form of the object fills the second. The exception is only
     * passed so that the handler records the caller's stack; nothing is thrown.
     */
    protected void logWithStacktrace(String message, Object object) {
        Logger.getLogger(getClass().getName()).log(Level.SEVERE, String.format("%s " + message, m_Name, getPrettyString(object)), new Exception("No real Exception. Only documenting the call stack!"));
    }

    /**
     * Works like logWithStacktrace but at FINE, with the count first; the format becomes
     * "ReferenceCounter: %d %s " followed by the message.
     */
    protected void fineLogWithStacktrace(String message, Object object, int refCount) {
        Logger.getLogger(getClass().getName()).log(Level.FINE, String.format("ReferenceCounter: %d %s " + message, refCount, m_Name, getPrettyString(object)), new Exception("No real Exception. Only documenting the call stack!"));
    }

    private String getPrettyString(Object object) {
        String result;
        if (object instanceof ValueType) {
            result = valueTypeToPrettyString((ValueType) object);
        } else if (object instanceof IValue) {
            result = iValueToPrettyString((IValue) object);
        } else {
            result = object.toString();
        }
        return result;
    }

    private String iValueToPrettyString(IValue iValue) {
        return iValue.toString();
    }

    public Map<T, AtomicInteger> getReferenceCounter() {
        return m_ReferenceCounter;
    }

    public Map<T, AtomicInteger> getReferenceCounterForWaveform() {
        return m_ReferenceCounterForWaveform;
    }

    /**
     * The three checks run independently and only log, so the read still goes ahead. Example:
     * after one add and one remove the key maps to 0, so the third check reports it as no longer
     * registered.
     */
    protected void validateGetValueCall(IService service, T iValue) {
        if (!service.isValid()) {
            logWithStacktrace("getValue was called, although this service is invalid: %s", iValue);
        }
        if (!getReferenceCounter().containsKey(iValue)) {
            logWithStacktrace("getValue called, although IValue/ValueType was never added: %s", iValue);
        }

        if (getReferenceCounter().containsKey(iValue) && getReferenceCounter().get(iValue).get() <= 0) {
            logWithStacktrace("getValue called, although IValue/ValueType not registered anymore: %s", iValue);
        }
    }

    protected void validateGetWaveformCall(IService service, T iValue) {
        if (!service.isValid()) {
            logWithStacktrace("getWaveform was called, although this service is invalid: %s", iValue);
        }
        if (!getReferenceCounterForWaveform().containsKey(iValue)) {
            logWithStacktrace("getWaveform called, although IValue/ValueType was never added: %s", iValue);
        }

        if (getReferenceCounterForWaveform().containsKey(iValue) && getReferenceCounterForWaveform().get(iValue).get() <= 0) {
            logWithStacktrace("getWaveform called, although IValue/ValueType not registered anymore: %s", iValue);
        }
    }

    /**
     * A remove for a key that was never added creates it at 0 and drops it to -1. The negative
     * value stays in the map, so a later add lifts it only to 0. Returns true while the result is
     * 0 or more, which tells the caller to forward the removal.
     */
    protected boolean isDecreasingReferenceCountOk(T valueType) {
        int referenceCount = getReferenceCounter().computeIfAbsent(valueType, vt -> new AtomicInteger()).decrementAndGet();
        if (referenceCount < 0) {
            fineLogWithStacktrace("Reference count < 0 for %s", valueType, referenceCount);
        }
        return referenceCount >= 0;
    }

    /**
     * Adding the same key twice leaves a count of 2 and logs at FINE; the second add is still
     * counted.
     */
    protected void increaseReferenceCount(T valueType) {
        int referenceCount = getReferenceCounter().computeIfAbsent(valueType, vt -> new AtomicInteger()).incrementAndGet();
        if (referenceCount > 1) {
            fineLogWithStacktrace("Caller adds same ValueType more than once: %s", valueType, referenceCount);
        }
    }

    /**
     * Works like isDecreasingReferenceCountOk on the waveform map, but logs at SEVERE and leaves
     * out the count.
     */
    protected boolean isDecreasingReferenceCountForWaveformOk(T valueType) {
        int referenceCount = getReferenceCounterForWaveform().computeIfAbsent(valueType, vt -> new AtomicInteger()).decrementAndGet();
        if (referenceCount < 0) {
            logWithStacktrace("Reference count for waveform < 0 for %s", valueType);
        }
        return referenceCount >= 0;
    }

    protected void increaseReferenceCountForWaveform(T valueType) {
        int referenceCount = getReferenceCounterForWaveform().computeIfAbsent(valueType, vt -> new AtomicInteger()).incrementAndGet();
        if (referenceCount > 1) {
            logWithStacktrace("Caller adds same ValueType more than once as waveform: %s", valueType);
        }
    }

}
