/*
 * Sort options for measurement-value columns by id, ignoring case. ID_ASC reads the id field
 * directly, while ID_DESC goes through id(), which returns that same field. The two therefore give
 * exactly reversed orders.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EMeasurementValueDeviceListColumnOrderBy implements IEOrderBy<MeasurementValueDeviceListColumn>
{
  ID_ASC(() -> Comparator.comparing(e -> e.id, String.CASE_INSENSITIVE_ORDER)),
  ID_DESC(() -> Comparator.comparing(MeasurementValueDeviceListColumn::id, String.CASE_INSENSITIVE_ORDER).reversed());

  private final Supplier<Comparator<MeasurementValueDeviceListColumn>> m_comparatorSupplier;

  EMeasurementValueDeviceListColumnOrderBy(final Supplier<Comparator<MeasurementValueDeviceListColumn>> comparatorSupplier)
  {
    m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<MeasurementValueDeviceListColumn> getComparator()
  {
    // A new comparator is built on every call.
    return m_comparatorSupplier.get();
  }
}
