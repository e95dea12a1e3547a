/*
 * Declares the GraphQL schema types for the create-hierarchy-node mutation: a required input
 * naming an existing object by type and id, with an optional position, and an output carrying the
 * created node. CreateHierarchyNodeResolver consumes Input and fills Output.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.create;

import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodePositionInput;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class CreateHierarchyNode {
	
	@GraphQLType
	@GraphQLName("CreateHierarchyNodeInput")
	public static class Input {
		@GraphQLField
		@GraphQLNonNull
		public EHierarchyNodeObjectType objectType;

		@GraphQLField
		@GraphQLNonNull
		public String objectId;

		@GraphQLField
		public Optional<HierarchyNodePositionInput> hierarchyNodePosition = Optional.empty();
	}
	
	@GraphQLType
	@GraphQLName("CreateHierarchyNodeOutput")
	public static class Output {
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDescription("The new hierarchy node that has been created for the object.")
		public HierarchyNode hierarchyNode;
	}

	@GraphQLField
	@GraphQLNonNull
	public Input input;
}
