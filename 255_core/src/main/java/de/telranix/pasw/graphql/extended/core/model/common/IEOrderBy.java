/*
 * Gives one sort key's comparator; entity helpers chain these in list order.
 */
package de.telranix.pasw.graphql.extended.core.model.common;

import java.util.Comparator;

public interface IEOrderBy<TEntity> {
  Comparator<TEntity> getComparator();
}
