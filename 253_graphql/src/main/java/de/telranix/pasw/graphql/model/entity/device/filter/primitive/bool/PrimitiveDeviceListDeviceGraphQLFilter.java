/*
 * GraphQL input filter for primitive device-list filters. idIs and idIsIn match ids, while AND and
 * OR hold nested filters that the helper combines recursively. Every field defaults to
 * Optional.empty(), so an omitted field adds no condition. JsonIgnoreProperties lets unknown input
 * keys through without failing deserialization.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties( ignoreUnknown = true )
public class PrimitiveDeviceListDeviceGraphQLFilter implements IEntityFilter<PrimitiveDeviceListDeviceFilter, PrimitiveDeviceListDeviceGraphQLFilter> {

	@Override
	public final Optional<List<@GraphQLNonNull PrimitiveDeviceListDeviceGraphQLFilter>> getOR() {
		return OR;
	}

	@Override
	public final Optional<List<@GraphQLNonNull PrimitiveDeviceListDeviceGraphQLFilter>> getAND() {
		return AND;
	}

	@GraphQLField
	public Optional<List<@GraphQLNonNull PrimitiveDeviceListDeviceGraphQLFilter>> OR = Optional.empty();
	@GraphQLField
	public Optional<List<@GraphQLNonNull PrimitiveDeviceListDeviceGraphQLFilter>> AND = Optional.empty();

	//id filter
	@GraphQLField
	public Optional<String> idIs = Optional.empty();

	/**
	 * Matches when the list contains the id exactly, so an empty list matches nothing.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

}
