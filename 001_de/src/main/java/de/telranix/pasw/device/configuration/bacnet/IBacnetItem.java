package de.telranix.pasw.device.configuration.bacnet;

/**
 * Behavior of a bacnet item
 */
public interface IBacnetItem {

    /**
     * An item's identifier. This must be unique for a given configuration, and must not be changed
     * and so tell clients where to find the corresponding parameter configuration.
     * @return the unique identifier
     */
    public String getIDString();

    /**
     * @return a displayable name
     */
    public String getDisplayString();

    /**
     * @return a name that is BACnet compliant
     */
    public String getBacnetName();

    /**
     * @return true if COV is enabled for this item
     */
    public boolean isCovEnabled();

    /**
     * @return the COV value for this item
     */
    public float getCovValue();

    /**
     * @return the value of this parameter as it is referenced by bacnet
     */
    public Object getValue();

    /**
     * @return the Object class that is the type of the value
     */
    public Class<?> getValueClass();

    /**
     * Returns a clone with a new name
     * @param name the new name
     * @return the clone (should probably return the same concrete type as this)
     */
    public IBacnetItem cloneWithName(String name);

    /**
     * @param covEnabled whether COV is to be enabled
     * @return the clone with the new COV enabled flag set
     */
    public IBacnetItem cloneWithCovEnabled(boolean covEnabled);

    /**
     * @param covValue the COV value to set
     * @return the clone with new CovValue set
     */
    public IBacnetItem cloneWithCovValue(float covValue);

    /**
     * Key to fetch the string of this item from a configuration
     */
    public static final String PROP_BACNETVALUE_ID = "BacnetValue_ID";
}
