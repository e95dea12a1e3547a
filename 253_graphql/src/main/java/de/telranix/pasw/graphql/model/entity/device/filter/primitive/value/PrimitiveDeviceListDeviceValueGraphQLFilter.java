/*
 * GraphQL input type for narrowing lists of primitive device value filters by id, with OR and AND
 * lists of nested filters of the same type for combining conditions. Every field starts as
 * Optional.empty(), so a field left out of the query stays distinguishable from one that was
 * given. Unknown JSON keys are ignored when Jackson binds the input.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.value;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown=true)
public class PrimitiveDeviceListDeviceValueGraphQLFilter
		implements IEntityFilter<PrimitiveDeviceListDeviceFilter, PrimitiveDeviceListDeviceValueGraphQLFilter> {
	/**
	 * These accessors are final, so the IEntityFilter accessors always return the public OR and
	 * AND fields, whatever a subclass does.
	 */
	@Override
	final public Optional<List<@GraphQLNonNull PrimitiveDeviceListDeviceValueGraphQLFilter>> getOR() {
		return this.OR;
	}
	@Override
	final public Optional<List<@GraphQLNonNull PrimitiveDeviceListDeviceValueGraphQLFilter>> getAND() {
		return this.AND;
	}

	@GraphQLField
	public Optional<List<@GraphQLNonNull PrimitiveDeviceListDeviceValueGraphQLFilter>> OR = Optional.empty();
	@GraphQLField
	public Optional<List<@GraphQLNonNull PrimitiveDeviceListDeviceValueGraphQLFilter>> AND = Optional.empty();

	@GraphQLField
	public Optional<String> idIs = Optional.empty();
	@GraphQLField
	public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
