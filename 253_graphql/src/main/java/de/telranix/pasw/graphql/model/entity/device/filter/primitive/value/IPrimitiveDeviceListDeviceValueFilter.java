/*
 * Extends the primitive device-list filter contract with a string value.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.value;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.IPrimitiveDeviceListDeviceFilter;

public interface IPrimitiveDeviceListDeviceValueFilter extends IPrimitiveDeviceListDeviceFilter {

    String value();
    
}
