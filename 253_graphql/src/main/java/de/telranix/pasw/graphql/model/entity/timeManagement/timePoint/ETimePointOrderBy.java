/*
 * Supplies the sort orders for time point lists: each constant holds a factory that builds a
 * comparator on the id or name field, ignoring case, and the descending constants reverse the
 * ascending comparator.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePoint;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ETimePointOrderBy implements IEOrderBy<TimePoint> {
  ID_ASC(() -> Comparator.comparing((entity) -> entity.id, String.CASE_INSENSITIVE_ORDER)),
  /**
   * The lambda parameter is typed as TimePoint here because calling reversed() on the result stops
   * Java from inferring it from the target type.
   */
  ID_DESC(() -> Comparator.comparing((TimePoint entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),
  NAME_ASC(() -> Comparator.comparing((entity) -> entity.name, String.CASE_INSENSITIVE_ORDER)),
  NAME_DESC(() -> Comparator.comparing((TimePoint entity) -> entity.name, String.CASE_INSENSITIVE_ORDER).reversed());

  /**
   * Each getComparator call builds a new comparator rather than reusing a stored one.
   */
  private final Supplier<Comparator<TimePoint>> m_comparatorSupplier;

  ETimePointOrderBy(Supplier<Comparator<TimePoint>> comparatorSupplier) {
    this.m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<TimePoint> getComparator() {
    return this.m_comparatorSupplier.get();
  }
}
