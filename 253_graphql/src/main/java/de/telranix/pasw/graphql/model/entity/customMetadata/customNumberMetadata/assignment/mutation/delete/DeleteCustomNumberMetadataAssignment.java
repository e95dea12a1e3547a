/*
 * Describes the GraphQL argument and result shapes for deleting a number metadata assignment by
 * id. The output does not echo the deleted entry. Instead it exposes a list field over
 * assignments, so a client can query assignments in the same response as the delete.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.delete;

import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.ECustomNumberMetadataAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeleteCustomNumberMetadataAssignment
{

	@GraphQLField
	@GraphQLNonNull
	public Input input;


	@SuppressWarnings("WeakerAccess")
	@GraphQLType
	@GraphQLName ("DeleteCustomNumberMetadataAssignmentInput")
	public static class Input
	{

		// The id of the assignment to delete.
		@GraphQLField
		@GraphQLNonNull
		public String id;

	}


	@SuppressWarnings("WeakerAccess")
	@GraphQLType
	@GraphQLName ("DeleteCustomNumberMetadataAssignmentOutput")
	public static class Output
	{

		// The method's parameters become the field's limit, offset, orderBy and filter arguments.
		// Because of the GraphQLDataFetcher annotation, the list is produced by
		// CustomNumberMetadataAssignmentResolver rather than by this method body, whose null
		// return only satisfies the signature.
		@GraphQLField
		@GraphQLDataFetcher (CustomNumberMetadataAssignmentResolver.class)
		public List<@GraphQLNonNull CustomNumberMetadataAssignment> customNumberMetadataAssignments(
				@GraphQLName ("limit") final int limit,
				@GraphQLName ("offset") final int offset,
				@GraphQLName ("orderBy") final List<@GraphQLNonNull ECustomNumberMetadataAssignmentOrderBy> orderBy,
				@GraphQLName ("filter") final CustomNumberMetadataAssignmentFilter filter)
		{
			return null;
		}

	}

}
