/*
 * Holds the conditions of a project query, and every field starts empty, meaning no condition.
 * ProjectHelper requires all set fields to hold at once and builds each AND and OR entry
 * recursively as a filter of its own. A project is kept when it meets the set fields and AND
 * entries, or any OR entry.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.project.query;

import de.telranix.pasw.graphql.extended.core.model.common.IEntityFilter;
import de.telranix.pasw.graphql.extended.core.model.entity.project.Project;

import java.util.List;
import java.util.Optional;

public class ProjectFilter implements IEntityFilter<Project, ProjectFilter> {

  @Override
  public final Optional<List<ProjectFilter>> getOR() {
    return this.OR;
  }

  @Override
  public final Optional<List<ProjectFilter>> getAND() {
    return this.AND;
  }

  /**
   * An OR list that is present but empty matches no project.
   */
  public Optional<List<ProjectFilter>> OR = Optional.empty();
  public Optional<List<ProjectFilter>> AND = Optional.empty();
  public Optional<String> idIs = Optional.empty();
  /**
   * Matches when the project id equals any listed id.
   */
  public Optional<List<String>> idIsIn = Optional.empty();
  public Optional<String> nameIs = Optional.empty();
  public Optional<String> nameContains = Optional.empty();
  public Optional<String> nameStartsWith = Optional.empty();
  public Optional<String> nameEndsWith = Optional.empty();
  public Optional<String> pathIs = Optional.empty();
  public Optional<String> pathContains = Optional.empty();
  public Optional<String> pathStartsWith = Optional.empty();
  public Optional<String> pathEndsWith = Optional.empty();
  public Optional<EProjectState> stateIs = Optional.empty();
  public Optional<ELicenseEdition> licenseEditionIs = Optional.empty();
  public Optional<Boolean> isMainProjectIs = Optional.empty();
}
