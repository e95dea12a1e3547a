/*
 * Exposes a filter's nested OR and AND sub-filters so that helpers can combine them recursively.
 */
package de.telranix.pasw.graphql.model.entity;

import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public interface IEntityFilter<TEntity, TFilter>
{
	public Optional<List<@GraphQLNonNull TFilter>> getOR();

	public Optional<List<@GraphQLNonNull TFilter>> getAND();
}
