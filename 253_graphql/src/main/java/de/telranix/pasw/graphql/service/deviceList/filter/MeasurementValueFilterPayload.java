/*
 * Bundles the measurement filters with a map from each filter to an optional pair of device list
 * id and column meta, which MeasurementValueFilterHelper reads; an empty pair makes that filter
 * ignored.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IPersistedMeasurementValueDeviceListColumnMeta;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import org.openide.util.Pair;

public record MeasurementValueFilterPayload(Collection<IPersistedDeviceListDeviceMeasurementValueFilter> measurementValueFilters,
                                            Map<IPersistedDeviceListDeviceMeasurementValueFilter, Optional<Pair<String, IPersistedMeasurementValueDeviceListColumnMeta>>> measurementValueFilterColumnMetaMap) {
}
