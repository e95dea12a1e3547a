/*
 * A GraphQL error saying an entity is already uniquely assigned to another entity, naming both ids
 * in its message and reporting no locations or error type.
 */
package de.telranix.pasw.graphql.model.error;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

public class UniqueEntityAssignmentGraphQLError  implements GraphQLError {
	private final String m_entityId;
	private final String m_assigneeId;

	/**
	 * The first id is the entity being assigned, the second the entity that already holds it.
	 */
	public UniqueEntityAssignmentGraphQLError(String entityId, String assigneeId) {
		this.m_entityId = entityId;
		this.m_assigneeId = assigneeId;
	}

	public String getMessage() {
		return "The entity with the id '" + m_entityId + "' is already uniquely assigned to the entity '" + m_assigneeId + "'.";
	}

	public List<SourceLocation> getLocations() {
		return null;
	}

	@Override
	public ErrorType getErrorType() {
		return null;
	}
}
