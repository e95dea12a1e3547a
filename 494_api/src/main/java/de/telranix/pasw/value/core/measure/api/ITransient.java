package de.telranix.pasw.value.core.measure.api;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * This is data class for a Transient from an mx. There are three types of
 * transients:
 * <ul>
 *   <li>{@link TransientType Absolute} <br>
 *   max(sample[i]-[level])</li>
 *   <li>{@link TransientType Slope} <br>
 *   max(sample[i]-sample[i-1])</li>
 *   <li>{@link TransientType Envelope} <br>
 *   max(sqrt(sample[i]²-CRMS(50 samples f)²))</li>
 * </ul>
 */
public interface ITransient {

    /**
     * Date and Time of the beginning of a transient.
     *
     * @return time in ms since 1 January 1970 UTC.
     */
    public long getStartTime();

    /**
     * Date and Time of the ending of a transient.
     *
     * @return time in ms since 1 January 1970 UTC.
     */
    public long getEndTime();

    /**
     * Transient Type
     *
     * @return Enum
     */
    public TransientType getType();

    /**
     * max(sample[i]-[level]) <br>
     * max(sample[i]-sample[i-1]) <br>
     * max(sqrt(sample[i]²-CRMS(50 samples f)²)) <br>
     *
     * @return
     */
    public float getMax();

    /**
     * Energy value of a transient.
     *
     * @return energy value
     */
    public float getEnergy();

    /**
     * Value type
     *
     * @return Absolute value.
     */
    @Deprecated
    public ValueType getValueType();

    /**
     * Absolute value.
     *
     * @return
     */
    public IValue getValue();

}
