/*
 * Defines a GraphQL error reporting that an object of a given hierarchy-node object type and id
 * does not exist. Because it extends java.lang.Error, it can also be thrown as an unchecked
 * throwable, and a catch of Exception does not catch it.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation;

import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

public class HierarchyNodeObjectDoesNotExistGraphQLError extends Error implements GraphQLError {
	private final EHierarchyNodeObjectType m_objectType;
	private final String m_objectId;

	public HierarchyNodeObjectDoesNotExistGraphQLError(EHierarchyNodeObjectType objectType, String objectId) {
		m_objectType = objectType;
		m_objectId = objectId;
	}

	@Override
	public String getMessage() {
		// The type is rendered through the enum's toString, so a type A with id 42 reads "The
		// object with the type 'A' and the id '42' does not exist."
		return "The object with the type '" + m_objectType + "' and the id '" + m_objectId + "' does not exist.";
	}

	@Override
	public List<SourceLocation> getLocations() {
		return null;
	}

	@Override
	public ErrorType getErrorType() {
		return null;
	}
}
