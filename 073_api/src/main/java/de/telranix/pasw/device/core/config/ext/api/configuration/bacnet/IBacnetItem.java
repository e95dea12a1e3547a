package de.telranix.pasw.device.core.config.ext.api.configuration.bacnet;

/**
 * Bacnet configuration for a selected value
 *
 *
 */
public interface IBacnetItem {

    /** The property name containing the {@link IBacnetItem#getIDString()} */
    public static final String PROP_BACNETVALUE_ID = "BacnetValue_ID";

    /**
     * Returns the physical key to this bacnet item
     *
     * @return a unique string
     */
    String getIDString();

    /**
     * Returns the displayed name of this item.
     *
     * @return an item name
     */
    String getDisplayString();

    /**
     * Returns the configured name of bacnet value
     *
     * @return a bacnet value name
     */
    String getBacnetName();

    /**
     * Checks if COV is enabled or not
     *
     * @return true if COV is enabled
     */
    boolean isCovEnabled();

    /**
     * Returns the threshold for Change of Value.
     *
     * @return the COV threshold
     */
    float getCovValue();

    /**
     * Returns the configured (current) value of bacnet item
     *
     * @return a current value or text
     */
    Object getValue();

    /**
     * Returns the expected datatype of {@link #getValue()}
     *
     * @return a class to help identify with item
     */
    Class<?> getValueClass();

    /**
     * Clones this point with another name
     *
     * @param name the new name
     * @return a new point with different name
     */
    IBacnetItem cloneWithName(String name);

    /**
     * Clones this point with COV enabled/disabled.
     *
     * @param enabled true to enable, false to disable, original should remain unchanged.
     * @return an IBacnetValue with enabled/disabled COV
     */
    IBacnetItem cloneWithCovEnabled(boolean enabled);

    /**
     * Clones this point with COV value adjusted.
     *
     * @param covValue the new threshold, original should remain unchanged.
     * @return an IBacnetValue with updated COV threshold
     */
    IBacnetItem cloneWithCovValue(float covValue);
}
