package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Filter class for PrimitiveDeviceValueFilter queries
 *
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrimitiveDeviceValueFilterFilter implements IEntityFilter<PrimitiveDeviceFilter, PrimitiveDeviceValueFilterFilter> {

	/**
	 * OR and AND default to Optional.empty(), which the helper treats as no nested condition.
	 * Unknown JSON keys in the input are ignored.
	 */
	@Override
	public final Optional<List<@GraphQLNonNull PrimitiveDeviceValueFilterFilter>> getOR() {
		return this.OR;
	}

	/**
	 * Each element is turned into its own predicate by the helper recursively. An empty AND list
	 * matches everything, and an empty OR list on its own matches nothing.
	 */
	@Override
	public final Optional<List<@GraphQLNonNull PrimitiveDeviceValueFilterFilter>> getAND() {
		return this.AND;
	}
	
	/**
	 * the logical or conjunction of a list of device filter filters, if present at least one has to be true
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull PrimitiveDeviceValueFilterFilter>> OR = Optional.empty();
	
	/**
	 * the logical and conjunction of a list of device filter filters, if present all of then have to be true
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull PrimitiveDeviceValueFilterFilter>> AND = Optional.empty();
		
	/**
	 * the unique identifier of the device primitive filter
	 */
	@GraphQLField
	public Optional<String> idIs = Optional.empty();
	
	/**
	 * the exact values the id must be in
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
