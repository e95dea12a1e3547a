/*
 * Sort orders for auxiliary materials, by id or by name, ascending or descending, ignoring case.
 * Each constant holds a supplier, so getComparator builds a new Comparator on every call. The DESC
 * lambdas declare their parameter type because calling reversed() on the result stops Java from
 * inferring it from the target type.
 */
package de.telranix.pasw.graphql.model.entity.auxiliaryMaterial;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EAuxiliaryMaterialOrderBy implements IEOrderBy<AuxiliaryMaterial> {
  ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
  ID_DESC(() -> Comparator.comparing((AuxiliaryMaterial entity) -> entity.id,
      String.CASE_INSENSITIVE_ORDER).reversed()),
  NAME_ASC(() -> Comparator.comparing(entity -> entity.name, String.CASE_INSENSITIVE_ORDER)),
  NAME_DESC(() -> Comparator.comparing((AuxiliaryMaterial entity) -> entity.name,
      String.CASE_INSENSITIVE_ORDER).reversed());
  private final Supplier<Comparator<AuxiliaryMaterial>> m_comparatorSupplier;

  private EAuxiliaryMaterialOrderBy(Supplier<Comparator<AuxiliaryMaterial>>
      comparatorSupplier) {
    m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<AuxiliaryMaterial> getComparator() {
    return m_comparatorSupplier.get();
  }

}
