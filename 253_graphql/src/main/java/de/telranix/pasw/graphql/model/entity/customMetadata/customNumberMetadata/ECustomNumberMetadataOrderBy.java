/*
 * Maps each orderBy value to a case-insensitive comparator on id or name; the supplier builds a
 * new comparator on each getComparator call.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

/**
 * Contains all the GraphQL-orderBy enum values for the {@link CustomNumberMetadata} domain entities.
 */
public enum ECustomNumberMetadataOrderBy implements IEOrderBy<CustomNumberMetadata> {
  /**
   * Case-insensitive order puts "a" before "B", whereas plain String order would put "B" first.
   */
  ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
  /**
   * The explicit parameter type is needed because the lambda's type cannot be inferred through the
   * chained reversed() call.
   */
  ID_DESC(() -> Comparator.comparing((CustomNumberMetadata entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),

  NAME_ASC(() -> Comparator.comparing(entity -> entity.name, String.CASE_INSENSITIVE_ORDER)),
  NAME_DESC(() -> Comparator.comparing((CustomNumberMetadata entity) -> entity.name, String.CASE_INSENSITIVE_ORDER).reversed());

  private final Supplier<Comparator<CustomNumberMetadata>> m_comparatorSupplier;

  ECustomNumberMetadataOrderBy(final Supplier<Comparator<CustomNumberMetadata>> comparatorSupplier) {
    m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<CustomNumberMetadata> getComparator() {
    return m_comparatorSupplier.get();
  }
}
