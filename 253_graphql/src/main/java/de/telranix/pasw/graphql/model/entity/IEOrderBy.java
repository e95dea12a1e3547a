/*
 * Supplies the comparator for one sort key of an entity list.
 */
package de.telranix.pasw.graphql.model.entity;

import java.util.Comparator;

public interface IEOrderBy<TEntity> {

    Comparator<TEntity> getComparator();

}
