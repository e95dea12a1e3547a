/*
 * Sort orders for boolean metadata definitions, by id or by label, each ascending or descending.
 * Every constant holds a supplier, and getComparator returns a new comparator from it on each
 * call.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECustomMetadataDefinitionOfTypeBooleanOrderBy
    implements IEOrderBy<ICustomMetadataDefinitionOfTypeBoolean>
{

  /**
   * Comparisons ignore case: ID_ASC puts "a" before "B", where natural String order would put "B"
   * first.
   */
  ID_ASC(
      () -> Comparator.comparing(ICustomMetadataDefinitionOfTypeBoolean::id,
          String.CASE_INSENSITIVE_ORDER)),
  ID_DESC(() -> Comparator
      .comparing(ICustomMetadataDefinitionOfTypeBoolean::id,
          String.CASE_INSENSITIVE_ORDER)
      .reversed()),

  LABEL_ASC(() -> Comparator
      .comparing(ICustomMetadataDefinitionOfTypeBoolean::label,
          String.CASE_INSENSITIVE_ORDER)),
  LABEL_DESC(() -> Comparator
      .comparing(ICustomMetadataDefinitionOfTypeBoolean::label,
          String.CASE_INSENSITIVE_ORDER)
      .reversed());
  ;

  private final Supplier<Comparator<ICustomMetadataDefinitionOfTypeBoolean>> m_comparatorSupplier;

  @Override
  public Comparator<ICustomMetadataDefinitionOfTypeBoolean> getComparator()
  {
    return m_comparatorSupplier.get();
  }

  ECustomMetadataDefinitionOfTypeBooleanOrderBy(
      Supplier<Comparator<ICustomMetadataDefinitionOfTypeBoolean>> comparatorSupplier)
  {
    this.m_comparatorSupplier = comparatorSupplier;
  }

}
