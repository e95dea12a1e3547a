/*
 * Immutable input for DeviceListSortingService.push, naming the column assignment to sort by and
 * the order to apply.
 */
package de.telranix.pasw.graphql.service.deviceList.sorting;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface IPushDeviceListSortingInput {

   String deviceListColumnAssignmentId();

   EDeviceListSortingOrder order();
}
