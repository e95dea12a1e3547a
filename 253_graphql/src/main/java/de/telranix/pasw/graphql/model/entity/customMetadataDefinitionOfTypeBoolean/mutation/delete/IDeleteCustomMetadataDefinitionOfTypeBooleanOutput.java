/*
 * Describes the result of the delete mutation. It stores no values of its own and declares one
 * list field of boolean definitions. That list is resolved by
 * CustomMetadataDefinitionOfTypeBooleanResolver through GraphQLDataFetcher, so a client can ask
 * for definitions in the same response as the delete.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.CustomMetadataDefinitionOfTypeBoolean;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.CustomMetadataDefinitionOfTypeBooleanFilter;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.CustomMetadataDefinitionOfTypeBooleanResolver;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.ECustomMetadataDefinitionOfTypeBooleanOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * No need to satisfy the Relay spec completely, for now.
 * Deviation: no "clientMutationId: ID!".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeleteCustomMetadataDefinitionOfTypeBooleanOutput {

	@Nullable
	@GraphQLNonNull
	@GraphQLField
	@GraphQLDataFetcher(CustomMetadataDefinitionOfTypeBooleanResolver.class)
	default List<@GraphQLNonNull CustomMetadataDefinitionOfTypeBoolean> customMetadataDefinitionOfTypesBoolean(
			@GraphQLName("limit") int limit,
			@GraphQLName("offset") int offset,
			@GraphQLName("orderBy") List<@GraphQLNonNull ECustomMetadataDefinitionOfTypeBooleanOrderBy> orderBy,
			@GraphQLName("filter") CustomMetadataDefinitionOfTypeBooleanFilter filter) {
		// This body's null is not what clients receive, because the annotated data fetcher
		// supplies the field's value.
		return null;
	}
}
