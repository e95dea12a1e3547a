package de.telranix.pasw.graphql.extended.core.model.common;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * The service framework employs the following 'data access API' which it hopes will yield
 * as a sensible default database access policy for most common backend configurations.
 *
 * <p>e.g. Argument=['limit', 'offset', 'orderBy', 'filter'] => it can be used as the 'default'/
 * an alternative for all sorts of GraphQL queries (other than CRUD ones!).
 *
 * <p>It is intended to use this as the single source query argument instruction set for all
 * GraphQL asks from the user.
 *
 * <p>This interface can be used on a per entity basis together with a dedicated
 * {@link IEntityHelper} for each entity within a service realm. These take in a list of
 * {@code TEntity}s and reduce it according to the arguments stored here.
 *
 * @param <TOrderBy> The type of the 'orderBy' argument of a 'DefaultQueryArgs'.
 * @param <TFilter> The type of the 'filter' argument of a 'DefaultQueryArgs'.
 */
@Value.Immutable
@TelranixStyle
public interface IDefaultQueryArgs<TOrderBy, TFilter> {
  /**
   * Here we store the 'max number of elements to select'. This enables 'pagination'.
   *
   * @return An integer that specifies the required limit.
   */
  Optional<Integer> limit();

  /**
   * Here we persist the 'starting point from within the input array of entities' to select innerly.
   * This enables 'pagination'.
   *
   * @return An integer that specifies the required offset.
   */
  Optional<Integer> offset();

  /**
   * Here we store the 'comparator chain' to sort the field by.
   *
   * @return A list of {@code TOrderBy} instances that is provided from the user and can be used to
   *   customize and coerce an ordered {@code List<TEntity>}.
   */
  Optional<List<TOrderBy>> orderBy();

  /**
   * Here we store the 'filter object'. We allow for any internal custom filter due to the key
   * component within this being resolver specific.
   *
   * @return The {@code TFilter} instance that is provided from the user and can be used to
   *   reduce a {@code List<TEntity>}.
   */
  Optional<TFilter> filter();
}
