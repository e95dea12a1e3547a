/*
 * Enumerates the sort orders for energy contracts: each holds a supplier that builds a Comparator
 * on id or name, ignoring case and reversed for the DESC variants, and getComparator runs that
 * supplier on every call.
 */
package de.telranix.pasw.graphql.model.entity.energyContract;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

@SuppressWarnings("PMD.UnsafeDataStructureCreation")
public enum EEnergyContractOrderBy implements IEOrderBy<EnergyContract> {
  ID_ASC(() -> Comparator.comparing(eC -> eC.id, String.CASE_INSENSITIVE_ORDER)),
  /**
   * The lambda parameter type is written out because calling reversed() on the chained result
   * leaves Java no target type from which to infer EnergyContract.
   */
  ID_DESC(
      () -> Comparator.comparing((EnergyContract eC) -> eC.id, String.CASE_INSENSITIVE_ORDER)
          .reversed()),
  NAME_ASC(() -> Comparator.comparing(eC -> eC.name, String.CASE_INSENSITIVE_ORDER)),
  NAME_DESC(
      () -> Comparator.comparing((EnergyContract eC) -> eC.name, String.CASE_INSENSITIVE_ORDER)
          .reversed());

  private final Supplier<Comparator<EnergyContract>> m_comparatorSupplier;

  EEnergyContractOrderBy(final Supplier<Comparator<EnergyContract>> comparatorSupplier) {
    m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<EnergyContract> getComparator() {
    return m_comparatorSupplier.get();
  }
}
