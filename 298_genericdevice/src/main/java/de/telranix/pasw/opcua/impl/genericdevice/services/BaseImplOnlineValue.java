package de.telranix.pasw.opcua.impl.genericdevice.services;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implementation for for a base online value with update possibilities
 */
public class BaseImplOnlineValue {

    private final AtomicInteger m_RefCounter = new AtomicInteger(0);
    /**
     * Starts as NaN, so a value that was never set reads NaN.
     */
    private Double m_Value = Double.NaN;
    private final String m_UUID;

    /**
     * Value Type related to this online value
     *
     * @param uuid value type to set
     */
    public BaseImplOnlineValue(String uuid) {
        m_UUID = uuid;
    }

    /**
     * Returns the actual number of references
     *
     * @return number of references
     */
    public int getRefCounter() {
        return m_RefCounter.get();
    }

    /**
     * Add a reference
     *
     * @return the actual number of references
     */
    public int addReference() {
        // Atomic, so counts stay consistent without a lock. AbstractOnlineDataService removes the
        // value when removeReference returns 0.
        return m_RefCounter.incrementAndGet();
    }

    /**
     * Remove a reference
     *
     * @return the actual number of references
     */
    public int removeReference() {
        return m_RefCounter.decrementAndGet();
    }

    /**
     * Returns stores value
     *
     * @return value
     */
    public float getValue() {
        // Narrowed to float, so precision beyond float is lost. Needs a non-null m_Value, since it
        // is unboxed here.
        return m_Value.floatValue();
    }

    /**
     * Set a value
     *
     * @param value to set
     */
    public void setValue(float value) {
        m_Value = new Double(value);
    }

    /**
     * Restores a value as double
     *
     * @param value to restore
     */
    public void setValue(Double value) {
        m_Value = value;
    }

    /**
     * Returns the related value type
     *
     * @return value type
     */
    public String getValueType() {
        return m_UUID;
    }

    /**
     * Returns <code>true</code> if the {@link #getValue()} is not
     * just the raw value
     *
     * @return <code>true</code> if value is converted
     */
    public boolean isMappedValue() {
        return false;
    }
}
