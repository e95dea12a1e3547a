/*
 * Read-only view of a primitive device filter: its id, active flag and the column type it filters.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

import de.telranix.pasw.metadata.api.EColumnFilterType;

public interface IPrimitiveDeviceFilter {

    public String id();

    public Boolean isActive();

    public EColumnFilterType columnFilterType();
}
