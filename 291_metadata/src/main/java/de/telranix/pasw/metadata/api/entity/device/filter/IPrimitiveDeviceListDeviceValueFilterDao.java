/*
 * Binds IAbstractDao to the primitive filter variant that carries a single String value.
 */
package de.telranix.pasw.metadata.api.entity.device.filter;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IPrimitiveDeviceListDeviceValueFilterDao
        extends
        IAbstractDao<IPersistedPrimitiveDeviceListDeviceValueFilter> {
}
