/*
 * Reports a missing entity as a GraphQL error whose message embeds the given id. It gives no
 * source locations and no error type, returning null for both.
 */
package de.telranix.pasw.graphql.model.entity;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

public class EntityNotFoundGraphQLError implements GraphQLError {

    private final String m_EntityId;

    public EntityNotFoundGraphQLError(String entityId) {
        m_EntityId = entityId;
    }

    @Override
    public String getMessage() {
        return "The entity with the id '" + m_EntityId + "' could not be found.";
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
