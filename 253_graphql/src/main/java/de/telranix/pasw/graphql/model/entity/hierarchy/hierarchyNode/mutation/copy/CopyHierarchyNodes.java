/*
 * Declares the GraphQL schema types for the copy-hierarchy-nodes mutation: one required input
 * object and one output object. CopyHierarchyNodesResolver reads Input, copies the listed nodes,
 * and fills Output.newHierarchyNodes. The two delta types split overrides into those applied only
 * to each copied root (name) and those applied to every object copied below it (visibility and
 * deletion flags). Optional fields default to Optional.empty(), so a field the client leaves out
 * is absent rather than null.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.copy;

import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.EHierarchyNodeOrderBy;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeFilter;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodePositionInput;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class CopyHierarchyNodes {
	
	@GraphQLType
	@GraphQLName("CopyHierarchyNodesInput")
	public static class Input {
		@GraphQLField
		@GraphQLNonNull
		public List<String> nodeIds;

		@GraphQLField
		@GraphQLDescription("Properties to be overwritten on the affected (copied and assigned) root object.")
		public Optional<RootObjectDelta> rootObjectDelta = Optional.empty();

		@GraphQLField
		@GraphQLDescription("Properties to be overwritten on all recursively affected (copied and assigned) objects.")
		public Optional<RecursiveObjectDelta> recursiveObjectDelta = Optional.empty();

		@GraphQLField
		public Optional<HierarchyNodePositionInput> hierarchyNodePosition = Optional.empty();

		@GraphQLType
		@GraphQLName("CopyHierarchyNodesInputRootObjectDelta")
		public static class RootObjectDelta {
			@GraphQLField
			public Optional<String> name = Optional.empty();
		}

		@GraphQLType
		@GraphQLName("CopyHierarchyNodesInputRecursiveObjectDelta")
		public static class RecursiveObjectDelta {
			@GraphQLField
			public Optional<Boolean> isPublic = Optional.empty();

			@GraphQLField
			public Optional<Boolean> isDeleted = Optional.empty();
		}
	}

	@GraphQLType
	@GraphQLName("CopyHierarchyNodesOutput")
	public static class Output {
		@GraphQLField
		@GraphQLNonNull
		public List<@GraphQLNonNull HierarchyNode> newHierarchyNodes;

		@GraphQLField
		@GraphQLNonNull
		@GraphQLDataFetcher(HierarchyNodeResolver.class)
		public List<@GraphQLNonNull HierarchyNode> hierarchyNodes(
				@GraphQLName("limit") int limit,
				@GraphQLName("offset") int offset,
				@GraphQLName("orderBy") List<@GraphQLNonNull EHierarchyNodeOrderBy> orderBy,
				@GraphQLName("filter") HierarchyNodeFilter filter) {
			return null;
		}
	}
	
	@GraphQLField
	@GraphQLNonNull
	public Input input;
}
