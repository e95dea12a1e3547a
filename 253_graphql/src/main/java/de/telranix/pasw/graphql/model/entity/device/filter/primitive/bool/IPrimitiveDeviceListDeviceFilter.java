/*
 * Read view of a primitive device-list filter: id, active flag, column filter type and the id of
 * its device-list device filter.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool;

import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

public interface IPrimitiveDeviceListDeviceFilter {

	String id();
	Boolean isActive();
	EDeviceListColumnFilterType columnFilterType();
	String deviceListDeviceFilterId();

}
