/*
 * Describes the GraphQL input used to select boolean metadata assignments by id or value, with
 * nested AND and OR groups. An omitted criterion stays Optional.empty() and adds no condition.
 * CustomBooleanMetadataAssignmentHelper converts it into a predicate.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment;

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
public class CustomBooleanMetadataAssignmentFilter implements IEntityFilter<DeviceList, CustomBooleanMetadataAssignmentFilter>
{
	@Override
	public final Optional<List<@GraphQLNonNull CustomBooleanMetadataAssignmentFilter>> getOR() {
		return OR;
	}

	@Override
	public final Optional<List<@GraphQLNonNull CustomBooleanMetadataAssignmentFilter>> getAND() {
		return AND;
	}

	/**
	 * Nested filters that are joined with OR; an empty list joins to always false.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull CustomBooleanMetadataAssignmentFilter>> OR = Optional.empty();

	/**
	 * Nested filters that are joined with AND; an empty list joins to always true.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull CustomBooleanMetadataAssignmentFilter>> AND = Optional.empty();

	@GraphQLField
	public Optional<String> idIs = Optional.empty();

	@GraphQLField
	public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

	/**
	 * Compared with equals against the assignment's value.
	 */
	@GraphQLField
	public Optional<Boolean> valueIs = Optional.empty();
}
