package de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

/**
 * Sort orders for time period lists. Both id and name are compared case-insensitively, so neither
 * may be null, because the case-insensitive order rejects null.
 */
public enum ETimePeriodOrderBy implements IEOrderBy<TimePeriod> {
  /** Order by id ascending (case insensitive) */
  ID_ASC(() -> Comparator.comparing((e) -> e.id, String.CASE_INSENSITIVE_ORDER)),

  /** Order by id descending (case insensitive) */
  ID_DESC(() -> Comparator.comparing((TimePeriod e) -> e.id, String.CASE_INSENSITIVE_ORDER).reversed()),

  /** Order by name ascending (case insensitive) */
  NAME_ASC(() -> Comparator.comparing((e) -> e.name, String.CASE_INSENSITIVE_ORDER)),

  /** Order by name descending (case insensitive) */
  NAME_DESC(() -> Comparator.comparing((TimePeriod e) -> e.name, String.CASE_INSENSITIVE_ORDER).reversed());

  private final Supplier<Comparator<TimePeriod>> m_comparatorSupplier;

  private ETimePeriodOrderBy(Supplier<Comparator<TimePeriod>> comparatorSupplier) {
    this.m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<TimePeriod> getComparator() {
    // Builds a new comparator on each call.
    return this.m_comparatorSupplier.get();
  }
}
