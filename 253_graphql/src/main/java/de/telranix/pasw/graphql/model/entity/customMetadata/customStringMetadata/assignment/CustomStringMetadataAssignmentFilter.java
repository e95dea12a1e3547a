/*
 * Filter input for assignment lists. Each field that is present adds one condition, and OR and AND
 * hold nested filters of the same type, so conditions can be combined to any depth. Every field
 * defaults to Optional.empty(), meaning no condition, and unknown JSON properties are ignored when
 * the input is deserialised.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomStringMetadataAssignmentFilter implements IEntityFilter<DeviceList, CustomStringMetadataAssignmentFilter>
{

	@Override
	public final Optional<List<@GraphQLNonNull CustomStringMetadataAssignmentFilter>> getOR()
	{
		return OR;
	}

	@Override
	public final Optional<List<@GraphQLNonNull CustomStringMetadataAssignmentFilter>> getAND()
	{
		return AND;
	}

	@GraphQLField
	public Optional<List<@GraphQLNonNull CustomStringMetadataAssignmentFilter>> OR = Optional.empty();

	@GraphQLField
	public Optional<List<@GraphQLNonNull CustomStringMetadataAssignmentFilter>> AND = Optional.empty();

	@GraphQLField
	public Optional<String> idIs = Optional.empty();

	/**
	 * Matches when the assignment id equals any element of the list, so an empty list matches
	 * nothing.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

	@GraphQLField
	public Optional<String> valueIs = Optional.empty();
}
