/*
 * Filter argument for measurement-value filter lists, bound from GraphQL input; unknown JSON
 * properties are ignored during Jackson binding. Nested OR and AND lists combine further filters
 * of the same type through IEntityFilter.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.measurementValue;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceListDeviceMeasurementValueGraphQLFilter implements IEntityFilter<DeviceListDeviceMeasurementValueFilter, DeviceListDeviceMeasurementValueGraphQLFilter> {
	/**
	 * getOR and getAND expose the public fields so IEntityFilter code can walk nested filters.
	 * Being final, they cannot be redirected by a subclass.
	 */
	@Override public final Optional<List<@GraphQLNonNull DeviceListDeviceMeasurementValueGraphQLFilter>> getOR() { return OR; }
	@Override public final Optional<List<@GraphQLNonNull DeviceListDeviceMeasurementValueGraphQLFilter>> getAND() { return AND; }
	
	/**
	 * Every criterion defaults to Optional.empty() rather than null, meaning the criterion is not
	 * set.
	 */
	@GraphQLField public Optional<List<@GraphQLNonNull DeviceListDeviceMeasurementValueGraphQLFilter>> OR = Optional.empty();
	@GraphQLField public Optional<List<@GraphQLNonNull DeviceListDeviceMeasurementValueGraphQLFilter>> AND = Optional.empty();
	
	@GraphQLField public Optional<String> idIs = Optional.empty();
	/**
	 * idIs takes a single id, and idIsIn takes a list whose entries may not be null.
	 */
	@GraphQLField public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
