package de.telranix.pasw.graphql.extended.core.model.common;

import java.util.List;
import java.util.Optional;

/**
 * This is the base interface for the all Entity Filter implementations.
 *
 * @param <TEntity> The associated entity type of the {@code TFilter}.
 * @param <TFilter> The type of the filter object.
 */
public interface IEntityFilter<TEntity, TFilter> {  
  /**
   * An empty Optional means no nested filter list was given for that combinator.
   */
  Optional<List<TFilter>> getOR();
  Optional<List<TFilter>> getAND();
}
