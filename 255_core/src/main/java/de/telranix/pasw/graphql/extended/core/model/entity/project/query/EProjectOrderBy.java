/*
 * Sort orders for Project entities, each holding a supplier that builds a new comparator on every
 * getComparator call. Id, name and path compare case-insensitively, so NAME_ASC puts "alpha"
 * before "Beta". The state orders follow the declaration order of EProjectState. Each DESC
 * constant reverses its ASC comparator. A null value in the compared field throws
 * NullPointerException.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.project.query;

import de.telranix.pasw.graphql.extended.core.model.common.IEOrderBy;
import de.telranix.pasw.graphql.extended.core.model.entity.project.Project;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EProjectOrderBy implements IEOrderBy<Project> {
  ID_ASC((() -> Comparator.comparing((entity) -> entity.id, String.CASE_INSENSITIVE_ORDER))),
  ID_DESC((() -> Comparator.comparing((Project entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed())),

  NAME_ASC((() -> Comparator.comparing((e) -> e.name, String.CASE_INSENSITIVE_ORDER))),
  NAME_DESC((() -> Comparator.comparing((Project e) -> e.name, String.CASE_INSENSITIVE_ORDER).reversed())),

  PATH_ASC((() -> Comparator.comparing((entity) -> entity.path, String.CASE_INSENSITIVE_ORDER))),
  PATH_DESC((() -> Comparator.comparing((Project entity) -> entity.path, String.CASE_INSENSITIVE_ORDER).reversed())),

  STATE_ASC((() -> Comparator.comparing((entity) -> entity.state))),
  STATE_DESC((() -> Comparator.comparing((Project entity) -> entity.state).reversed())),
  ;

  private final Supplier<Comparator<Project>> m_comparatorSupplier;

  private EProjectOrderBy(Supplier<Comparator<Project>> comparatorSupplier) {
    this.m_comparatorSupplier = comparatorSupplier;
  }

  @Override
  public Comparator<Project> getComparator() {
    return this.m_comparatorSupplier.get();
  }
}
