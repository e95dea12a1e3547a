/*
 * Describes the GraphQL argument and result shapes for updating a number metadata assignment. A
 * client sends the id and a patch object, and gets back the assignment after the change.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.update;

import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpdateCustomNumberMetadataAssignment
{

	@GraphQLField
	@GraphQLNonNull
	public Input input;


	@SuppressWarnings("WeakerAccess")
	@GraphQLType
	@GraphQLName ("UpdateCustomNumberMetadataAssignmentInput")
	public static class Input
	{

		@GraphQLField
		@GraphQLNonNull
		public String id;

		@GraphQLField
		@GraphQLNonNull
		public Patch patch;

		@GraphQLType
		@GraphQLName ("UpdateCustomNumberMetadataAssignmentInputPatch")
		public static class Patch
		{

			// Defaults to empty so that a patch without a value keeps the stored number; the
			// resolver falls back to the original value when this is empty.
			@GraphQLField
			public Optional<Double> value = Optional.empty();

		}

	}


	@SuppressWarnings("WeakerAccess")
	@GraphQLType
	@GraphQLName ("UpdateCustomNumberMetadataAssignmentOutput")
	public static class Output
	{

		@GraphQLField
		@GraphQLNonNull
		public CustomNumberMetadataAssignment customNumberMetadataAssignment;

	}

}
