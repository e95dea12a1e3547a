/*
 * Immutable input for DeviceListSortingService.update. id selects the sorting; an empty order or
 * position leaves that field unchanged.
 */
package de.telranix.pasw.graphql.service.deviceList.sorting;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;

import java.util.Optional;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface IUpdateDeviceListSortingInput {

   String id();

   Optional<EDeviceListSortingOrder> order();

   Optional<Integer> position();
}
