/*
 * Maps persisted device filter records into DeviceFilterEntity objects and binds the entity,
 * filter and order-by types to AbstractEntityHelper. DeviceFilterEntityResolver calls that base
 * class's reduceListByDefaultArgs.
 */
package de.telranix.pasw.graphql.model.entity.device.filter;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceFilterEntity;

import java.util.function.Predicate;

public class DeviceFilterEntityHelper extends AbstractEntityHelper<
    DeviceFilterEntity,
    DeviceFilterEntityFilter,
    EDeviceFilterEntityOrderBy> {

    /**
     * Copies only id, deviceListId and the two id lists, so createdAt, lastUpdatedAt and createdBy
     * stay null. The entity keeps whatever list objects the persisted record returns.
     */
    public DeviceFilterEntity buildFromPersisted(IPersistedDeviceFilterEntity persistedDeviceFilterEntity) {
        var result = new DeviceFilterEntity();
        result.id = persistedDeviceFilterEntity.id();
        result.deviceListId = persistedDeviceFilterEntity.deviceListId();
        result.projectFilterIdList = persistedDeviceFilterEntity.projectFilterIdList();
        result.deviceTypeFilterIdList = persistedDeviceFilterEntity.deviceTypeFilterIdList();
        return result;
    }

    @Override
    public Predicate<DeviceFilterEntity> getInputFilterPredicate(DeviceFilterEntityFilter input, Predicate<DeviceFilterEntity> persistedFilterPredicate) {
        throw new UnsupportedOperationException("Unimplemented method 'getInputFilterPredicate'");
    }

}
