/*
 * Describes the filter input for cost-center queries. Each non-empty Optional field adds one
 * condition, and OR and AND hold nested filters of the same type, which CostCenterHelper combines
 * recursively. Unknown JSON properties are ignored during deserialization.
 */
package de.telranix.pasw.graphql.model.entity.costCenter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class CostCenterFilter
	implements IEntityFilter<CostCenter, CostCenterFilter>
{
	@Override
	public final Optional<List<@GraphQLNonNull CostCenterFilter>> getOR()
	{
		return this.OR;
	}

	@Override
	public final Optional<List<@GraphQLNonNull CostCenterFilter>> getAND()
	{
		return this.AND;
	}

	//@formatter:off
	@GraphQLField	public Optional<List<@GraphQLNonNull CostCenterFilter>> OR						= Optional.empty();
	@GraphQLField	public Optional<List<@GraphQLNonNull CostCenterFilter>> AND						= Optional.empty();
	/**
	 * Every criterion defaults to Optional.empty, so an omitted criterion is absent rather than
	 * null.
	 */
	@GraphQLField	public Optional<String>									idIs					= Optional.empty();
	/**
	 * Matches when the entity id is one of the listed values; an empty list matches nothing.
	 */
	@GraphQLField	public Optional<List<@GraphQLNonNull String>>			idIsIn					= Optional.empty();
	/**
	 * CostCenterHelper applies the label conditions with case-sensitive String methods.
	 */
	@GraphQLField	public Optional<String>									labelIs					= Optional.empty();
    @GraphQLField	public Optional<String>									labelContains			= Optional.empty();
    @GraphQLField	public Optional<String>									labelStartsWith			= Optional.empty();
    @GraphQLField	public Optional<String>									labelEndsWith			= Optional.empty();
	@GraphQLField	public Optional<String>									colorIs					= Optional.empty();
	//@formatter:on
}
