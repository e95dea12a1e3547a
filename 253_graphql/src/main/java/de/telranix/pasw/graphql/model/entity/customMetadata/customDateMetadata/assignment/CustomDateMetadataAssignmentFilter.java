/*
 * Describes the filter input for date-metadata assignments: each optional field, when present,
 * adds one condition, and OR and AND nest further filters of the same type for recursive
 * combination.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Jackson ignores unknown keys when it maps the input to this class, instead of failing.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomDateMetadataAssignmentFilter implements IEntityFilter<DeviceList, CustomDateMetadataAssignmentFilter>
{
	/**
	 * An empty Optional means the clause is absent; a present but empty list still counts, giving
	 * no match for OR and a match for AND in the helper.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull CustomDateMetadataAssignmentFilter>> OR    = Optional.empty();
	@GraphQLField
	public Optional<List<@GraphQLNonNull CustomDateMetadataAssignmentFilter>> AND   = Optional.empty();
	@GraphQLField
	public Optional<String>                                                   idIs  = Optional.empty();
	@GraphQLField
	public Optional<List<@GraphQLNonNull String>>                             idIsIn  = Optional.empty();
	@GraphQLField
	public Optional<String>                                                   valueIs  = Optional.empty();
	
	@Override
	public final Optional<List<@GraphQLNonNull CustomDateMetadataAssignmentFilter>> getOR()
	{
		return OR;
	}
	
	@Override
	public final Optional<List<@GraphQLNonNull CustomDateMetadataAssignmentFilter>> getAND()
	{
		return AND;
	}

}
