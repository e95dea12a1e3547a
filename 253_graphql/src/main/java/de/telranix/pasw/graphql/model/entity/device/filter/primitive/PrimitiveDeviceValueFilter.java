/*
 * GraphQL type for a primitive device filter that also carries a string value, exposed as a
 * non-null field read straight from the public field.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

/**
 * class representing Filter on device value
 * 
 *
 */
public class PrimitiveDeviceValueFilter extends PrimitiveDeviceFilter implements IPrimitiveDeviceValueFilter {

	public String value;
	
	@Override
	@GraphQLField
	@GraphQLNonNull
	public String value() {
		return this.value;
	}

}
