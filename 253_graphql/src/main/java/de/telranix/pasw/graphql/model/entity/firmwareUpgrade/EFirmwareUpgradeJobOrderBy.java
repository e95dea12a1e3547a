/*
 * Lists the sort orders for firmware upgrade jobs. Each order produces a comparator over the job
 * id that ignores letter case, so "abc" sorts before "ABD" when ascending and after it when
 * descending.
 */
package de.telranix.pasw.graphql.model.entity.firmwareUpgrade;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EFirmwareUpgradeJobOrderBy
    implements IEOrderBy<FirmwareUpgradeJob> {

  ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
  /**
   * The parameter type is written out because the chained reversed() call stops Java from
   * inferring it from the target type.
   */
  ID_DESC(() ->
              Comparator.comparing((FirmwareUpgradeJob entity) -> entity.id, String.CASE_INSENSITIVE_ORDER)
                  .reversed());

  private final Supplier<Comparator<FirmwareUpgradeJob>> m_comparatorSupplier;

  EFirmwareUpgradeJobOrderBy(Supplier<Comparator<FirmwareUpgradeJob>> comparatorSupplier) {
    m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<FirmwareUpgradeJob> getComparator() {
    // The supplier is called on each request, so every caller gets its own comparator.
    return m_comparatorSupplier.get();
  }
}
