/*
 * Adds the filter value to the primitive device filter view.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

public interface IPrimitiveDeviceValueFilter extends IPrimitiveDeviceFilter {

    public String value();
}
