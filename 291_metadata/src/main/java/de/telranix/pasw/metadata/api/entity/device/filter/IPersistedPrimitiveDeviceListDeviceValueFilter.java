/*
 * Adds a String value to the primitive filter's active flag, filter type and parent filter id.
 */
package de.telranix.pasw.metadata.api.entity.device.filter;

public interface IPersistedPrimitiveDeviceListDeviceValueFilter
        extends
        IPersistedPrimitiveDeviceListDeviceFilter {

    /**
     * @return the value
     */
    String value();

}
