/*
 * Immutable, Jackson-readable value type for an element attached to a hierarchy tree node, exposed
 * as a GraphQL object; plain fields come from stored data, while node and createdBy are filled by
 * their data fetchers.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNodeElement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.HierarchyTreeNode;
import de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.HierarchyTreeNodeResolver;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IHierarchyTreeNodeElement {
	@GraphQLField
	@GraphQLNonNull
	@GraphQLID
	String id();

	@GraphQLField
	@GraphQLNonNull
	String name();

	/**
	 * Carries no GraphQL field annotation, so it stays out of the schema while still being held on
	 * the value.
	 */
	String nodeId();

	/**
	 * The Java default is null and the GraphQL value comes from the attached data fetcher, yet the
	 * schema still declares the field non-null.
	 */
	@Nullable
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher(HierarchyTreeNodeResolver.Single.class)
	default HierarchyTreeNode node() {
		return null;
	}

	@GraphQLField
	@GraphQLNonNull
	String objectType();

	@GraphQLField
	@GraphQLNonNull
	String objectId();

	@GraphQLField
	@GraphQLNonNull
	String createdAt();

	@GraphQLField
	@GraphQLNonNull
	String lastUpdatedAt();

	String createdByUserId();

	@Nullable
	@GraphQLField
	@GraphQLDataFetcher(UserResolver.Single.class)
	default User createdBy() {
		return null;
	}
}
