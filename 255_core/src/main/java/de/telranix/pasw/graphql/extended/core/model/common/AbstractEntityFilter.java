package de.telranix.pasw.graphql.extended.core.model.common;

import java.util.List;
import java.util.Optional;

/**
 * Here we store all the filter attributes that can always be applied.
 *
 * @param <TEntity> The associated entity type of the {@code TFilter}.
 * @param <TFilter> The type of the filter object.
 */
public class AbstractEntityFilter<TEntity, TFilter> {
  /**
   * OR and AND default to empty, so a filter without nested lists never holds null here.
   */
  public Optional<List<TFilter>> OR = Optional.empty();

  public Optional<List<TFilter>> AND = Optional.empty();

  public Optional<List<TFilter>> getOR() {
    return this.OR;
  }

  public Optional<List<TFilter>> getAND() {
    return this.AND;
  }
}
