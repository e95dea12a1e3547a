/*
 * Defines the orderings available for measurement-value filters, by id ascending or descending,
 * ignoring case so that "a" sorts before "B". Each getComparator call builds a fresh comparator
 * from the stored supplier.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceMeasurementValueFilter;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceMeasurementValueFilterOrderBy implements IEOrderBy<DeviceMeasurementValueFilter> {
  ID_ASC(() -> Comparator.comparing(DeviceMeasurementValueFilter::id, String.CASE_INSENSITIVE_ORDER)),
  ID_DESC(() -> Comparator.comparing(DeviceMeasurementValueFilter::id, String.CASE_INSENSITIVE_ORDER)
      .reversed());

  private final Supplier<Comparator<DeviceMeasurementValueFilter>> m_comparatorSupplier;


  private EDeviceMeasurementValueFilterOrderBy(Supplier<Comparator<DeviceMeasurementValueFilter>> comparatorSupplier) {
    m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<DeviceMeasurementValueFilter> getComparator() {
    return m_comparatorSupplier.get();
  }
}
