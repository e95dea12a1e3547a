/*
 * Supplies the sort orders for historical measurement value results: each constant holds a
 * supplier, and getComparator builds a fresh comparator from it on every call, ordering results by
 * how many entries their internal value list holds.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EHistoricalMeasurementValueResultOrderBy implements IEOrderBy<HistoricalMeasurementValueResult> {
  /**
   * Ascending order widens the list size to a double. A result with 2 values sorts before one with
   * 5.
   */
  VALUES_LENGTH_ASC(() -> Comparator.comparingDouble(entity -> (double) entity.valuesInternal.size())),
  /**
   * Descending order compares the sizes as ints and then reverses them, so 5 values sorts before
   * 2.
   */
  VALUES_LENGTH_DESC(() -> Comparator.comparingInt((HistoricalMeasurementValueResult entity) -> entity.valuesInternal.size()).reversed()),
  ;

  private final Supplier<Comparator<HistoricalMeasurementValueResult>> m_comparatorSupplier;

  EHistoricalMeasurementValueResultOrderBy(Supplier<Comparator<HistoricalMeasurementValueResult>> comparatorSupplier) {
    m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<HistoricalMeasurementValueResult> getComparator() {
    return m_comparatorSupplier.get();
  }
}
