/*
 * Lists the sort orders for device list filters; each one holds a supplier that builds a
 * comparator on id.
 */
package de.telranix.pasw.graphql.model.entity.device.filter;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceListDeviceFilterOrderBy implements IEOrderBy<DeviceListDeviceFilter>
{
  /**
   * Ignores case, so ids "b" and "A" sort as "A", "b"; ID_DESC reverses this.
   */
  ID_ASC(() -> Comparator.comparing(e -> e.id, String.CASE_INSENSITIVE_ORDER)),

  ID_DESC(() -> Comparator.comparing((DeviceListDeviceFilter e) -> e.id, String.CASE_INSENSITIVE_ORDER).reversed()),

  ;

  private final Supplier<Comparator<DeviceListDeviceFilter>> m_comparatorSupplier;

  EDeviceListDeviceFilterOrderBy(Supplier<Comparator<DeviceListDeviceFilter>> comparatorSupplier)
  {
    m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<DeviceListDeviceFilter> getComparator()
  {
    return m_comparatorSupplier.get();
  }
}
