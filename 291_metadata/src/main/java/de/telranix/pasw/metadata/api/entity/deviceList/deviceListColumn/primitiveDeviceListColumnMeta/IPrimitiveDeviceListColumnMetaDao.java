/*
 * Ties the generic DAO contract to primitive column meta entities without adding any methods.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IPrimitiveDeviceListColumnMetaDao
    extends IAbstractDao<IPersistedPrimitiveDeviceListColumnMeta> {

}
