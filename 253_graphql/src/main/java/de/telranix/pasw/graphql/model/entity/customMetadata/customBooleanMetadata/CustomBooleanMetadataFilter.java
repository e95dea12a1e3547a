/*
 * Describes the GraphQL input used to select custom boolean metadata by id or name, with nested
 * AND and OR groups. Every criterion defaults to Optional.empty(), so an omitted field adds no
 * condition. CustomBooleanMetadataHelper turns one instance into a predicate.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata;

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
public class CustomBooleanMetadataFilter implements IEntityFilter<DeviceList, CustomBooleanMetadataFilter>
{
	@Override
	public final Optional<List<@GraphQLNonNull CustomBooleanMetadataFilter>> getOR() {
		return OR;
	}

	@Override
	public final Optional<List<@GraphQLNonNull CustomBooleanMetadataFilter>> getAND() {
		return AND;
	}

	/**
	 * Each nested filter becomes its own predicate, and the list is joined with OR; an empty list
	 * joins to always false.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull CustomBooleanMetadataFilter>> OR = Optional.empty();

	/**
	 * Each nested filter becomes its own predicate, and the list is joined with AND; an empty list
	 * joins to always true.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull CustomBooleanMetadataFilter>> AND = Optional.empty();

	@GraphQLField
	public Optional<String> idIs = Optional.empty();

	/**
	 * Matches when the entity id is in this list.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

	@GraphQLField
	public Optional<String> nameIs = Optional.empty();

	/**
	 * A case-sensitive substring match on the name.
	 */
	@GraphQLField
	public Optional<String> nameContains = Optional.empty();
}
