/*
 * Persisted primitive column meta whose only own accessor picks one
 * EPrimitiveDeviceListColumnProperty constant.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

public interface IPersistedPrimitiveDeviceListColumnMeta extends IAbstractPersistedEntity {
    EPrimitiveDeviceListColumnProperty property();
}
