package de.telranix.pasw.metadata.api.entity.device.filter;

/**
 * Range filter bounded by lowerIp and upperIp, both held as plain Strings, not parsed addresses.
 */
public interface IPersistedDeviceListDeviceIpAddressOrHostnameFilter
        extends
        IPersistedPrimitiveDeviceListDeviceFilter {

    /**
     * @return lower IP-Address for range
     */
    String lowerIp();

    /**
     * @return upper IP-Address for range
     */
    String upperIp();

}
