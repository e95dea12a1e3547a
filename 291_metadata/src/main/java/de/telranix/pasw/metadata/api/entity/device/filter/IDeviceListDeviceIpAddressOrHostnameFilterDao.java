/*
 * Binds IAbstractDao to the range filter entity that holds the lowerIp and upperIp strings.
 */
package de.telranix.pasw.metadata.api.entity.device.filter;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceListDeviceIpAddressOrHostnameFilterDao
        extends
        IAbstractDao<IPersistedDeviceListDeviceIpAddressOrHostnameFilter> {

}
