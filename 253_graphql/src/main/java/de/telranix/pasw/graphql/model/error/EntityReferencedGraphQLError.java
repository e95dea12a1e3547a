/*
 * A GraphQL error telling that an entity is still referenced, naming the referrer when one was
 * given; no locations or error type are reported.
 */
package de.telranix.pasw.graphql.model.error;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;
import java.util.Optional;

public class EntityReferencedGraphQLError implements GraphQLError {
	private final String m_entityId;
	private final Optional<String> m_referrerId;

	public EntityReferencedGraphQLError(String entityId) {
		this.m_entityId = entityId;
		m_referrerId = Optional.empty();
	}

	/**
	 * Optional.of throws NullPointerException for a null referrerId, so callers without a referrer
	 * use the one-argument constructor.
	 */
	public EntityReferencedGraphQLError(String entityId, String referrerId) {
		this.m_entityId = entityId;
		this.m_referrerId = Optional.of(referrerId);
	}

	/**
	 * With a referrer id the message names it, otherwise it falls back to the text about another
	 * entity.
	 */
	public String getMessage() {
		return m_referrerId.map(refId -> "The entity with the id '" + m_entityId + "' is being refereced by '" + refId + "'.")
			.orElse("The entity with the id '" + m_entityId + "' is being refereced by another entity.");
	}

	public List<SourceLocation> getLocations() {
		return null;
	}

	@Override
	public ErrorType getErrorType() {
		return null;
	}
}
