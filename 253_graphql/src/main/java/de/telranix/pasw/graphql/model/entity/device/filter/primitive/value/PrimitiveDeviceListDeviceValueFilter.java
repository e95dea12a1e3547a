/*
 * A value filter entity: the fields of the primitive device-list filter plus a string value,
 * exposed in the schema as a non-null value field.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.value;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class PrimitiveDeviceListDeviceValueFilter extends PrimitiveDeviceListDeviceFilter implements IPrimitiveDeviceListDeviceValueFilter {

    public String value;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String value() { return value; }
    
}
