package de.telranix.pasw.onlinevalues.core.api;

import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeListener;

/**
 * The IAutoOnlineValue interface can be used to subscribe to observed changes
 * in online values.
 */
public interface IAutoOnlineValue {

    public enum State {
        /**
         * The initial state of this value.
         */
        UNKOWN,
        /**
         * Indicates that the server rejected this value.
         */
        REJECTED,
        /**
         * Indicates that the value can be requested successfully.
         */
        SUCCESS,
        /**
         * Indicates that the server could not be reached.
         */
        COMMUNICATION_ERROR,
        /**
         * Indicates that this value is not available anymore.
         */
        CLOSED
    }

    /**
     * Gets the last updated value for this online value.
     *
     * @return the last measured value
     */
    public double getValue();

    /**
     * Starts at UNKOWN, and CLOSED marks a value that is no longer available.
     */
    public State getState();

    /**
     * @return timestamp as unix time
     */
    public long getLastUpdatedTimestamp();

    /**
     * @return seconds since unix time
     */
    public default Integer getTimestampAtDeviceSecs() {
        // Default null means no device timestamp, so callers must null-check before unboxing to
        // int or a NullPointerException follows.
        return null;
    }

    /**
     * @return nanoseconds after unix time
     */
    public default Long getTimestampAtDeviceNano() {
        // Also null by default, independently of the seconds part, so each part must be checked on
        // its own.
        return null;
    }

    /**
     * @return max value
     */
    public default Double getMaxValue() {
        // Null by default when no maximum is provided, so unboxing to double without a check
        // throws.
        return null;
    }

    /**
     * @return min value
     */
    public default Double getMinValue() {
        // Same null default as getMaxValue, checked separately.
        return null;
    }

    /**
     * Returns the value type served by this value provider.
     *
     * Each online value provider exactly corresponds to a single specific value
     * type. Typical values of this type are e. g. "Apparent power, phase L1"
     * or "Distortion current".
     *
     * @return the value type for this online value provider
     */
    public IValue getValueType();

    /**
     * Subscribe with this method to add a new listener for multiple property
     * change events that can be observed.
     *
     * @param listener the listener to the value
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a previously added listener.
     *
     * @param listener the listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);

}
