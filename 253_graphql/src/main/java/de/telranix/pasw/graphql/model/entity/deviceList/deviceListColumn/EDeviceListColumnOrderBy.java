/*
 * Sort options for device list columns, both ordering by id without regard to case. For example,
 * ids "a", "B", "c" sort as a, B, c under ID_ASC and as c, B, a under ID_DESC.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceListColumnOrderBy implements IEOrderBy<IDeviceListColumn>
{
  ID_ASC(() -> Comparator.comparing(IDeviceListColumn::id, String.CASE_INSENSITIVE_ORDER)),
  ID_DESC(() -> Comparator.comparing(IDeviceListColumn::id, String.CASE_INSENSITIVE_ORDER).reversed());

  private final Supplier<Comparator<IDeviceListColumn>> m_comparatorSupplier;

  EDeviceListColumnOrderBy(final Supplier<Comparator<IDeviceListColumn>> comparatorSupplier)
  {
    m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<IDeviceListColumn> getComparator()
  {
    // Each call builds a new comparator from the supplier.
    return m_comparatorSupplier.get();
  }
}
