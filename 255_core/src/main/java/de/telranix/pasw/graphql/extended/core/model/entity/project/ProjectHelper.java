/*
 * Turns platform projects into Project entities and turns a ProjectFilter into a predicate over
 * those entities. buildProjectFromIProject reads the UUID, edition, state and database services
 * from the project's lookup and maps the platform values onto this module's enums through the two
 * static switch methods. It also asks ProjectService whether the project is the main one.
 * getInputFilterPredicate takes one check per set filter field from getFilterFunctions and
 * recurses into nested AND and OR filters, each starting from an always-true base.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.project;

import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.graphql.extended.core.model.common.AbstractEntityHelper;
import de.telranix.pasw.graphql.extended.core.model.common.IEntityHelper;
import de.telranix.pasw.graphql.extended.core.model.entity.project.query.ELicenseEdition;
import de.telranix.pasw.graphql.extended.core.model.entity.project.query.EProjectOrderBy;
import de.telranix.pasw.graphql.extended.core.model.entity.project.query.EProjectState;
import de.telranix.pasw.graphql.extended.core.model.entity.project.query.ProjectFilter;
import de.telranix.pasw.graphql.extended.core.service.project.ProjectService;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import org.netbeans.api.project.ProjectUtils;

public class ProjectHelper extends AbstractEntityHelper<Project, ProjectFilter, EProjectOrderBy> implements IEntityHelper<Project, ProjectFilter, EProjectOrderBy> {

  /**
   * Compares against the UUID of the current main project and gives false when there is none. The
   * main project is looked up again on every call, so a list build repeats the lookup for each
   * project.
   */
  private Boolean isMainProject(String projectId) {
    Optional<String> optMainProjectId = ProjectService.getMainProject().map((IProject iProject) -> iProject.getLookup().lookup(IProjectUUIDProvider.class).getUUID());
    return optMainProjectId.map((mainProjectId) -> projectId.equals(mainProjectId)).orElse(false);
  }

  /**
   * Matches the exact, case-sensitive state name. Any other name throws IllegalArgumentException,
   * which makes buildProjectFromIProject fail, and a null name throws NullPointerException from
   * the string switch.
   */
  private static EProjectState getEnumValueForStateString(String state) {
    switch (state) {
    case "Ready": {
      return EProjectState.READY;
    }
    case "CheckingMigrations": {
      return EProjectState.CHECKING_MIGRATIONS;
    }
    case "ProjectClosed": {
      return EProjectState.PROJECT_CLOSED;
    }
    case "LoadingDataSystem": {
      return EProjectState.LOADING_DATA_SYSTEM;
    }
    case "LoadingSubsystemsOnce": {
      return EProjectState.LOADING_SUBSYSTEMS_ONCE;
    }
    case "Unknown": {
      return EProjectState.UNKNOWN;
    }
    }
    throw new IllegalArgumentException("Unknown project state '" + state + "'.");
  }

  /**
   * EXPERT, HUB, ESSENTIALS and STANDARD map to a license edition, while UNKNOWN, NOT_LICENSED and
   * NEEDS_MIGRATION give an empty Optional. The final throw is reached only by a constant not
   * listed here.
   */
  private static Optional<ELicenseEdition> getEnumValueForPremoEdition(EPremoEdition premoEdition) {
    switch (premoEdition) {
    case EXPERT: {
      return Optional.of(ELicenseEdition.EXPERT);
    }
    case HUB: {
      return Optional.of(ELicenseEdition.HUB);
    }
    case ESSENTIALS: {
      return Optional.of(ELicenseEdition.ESSENTIALS);
    }
    case STANDARD: {
      return Optional.of(ELicenseEdition.STANDARD);
    }
    case UNKNOWN: {
      return Optional.empty();
    }
    case NOT_LICENSED: {
      return Optional.empty();
    }
    case NEEDS_MIGRATION: {
      return Optional.empty();
    }
    }
    throw new IllegalArgumentException("Unknown premoEdition '" + premoEdition + "'.");
  }

  /**
   * Lookup results are dereferenced directly, with no null check.
   */
  public Project buildProjectFromIProject(IProject iProject) {
    IProjectStateHandler projectStateHandler = iProject.getLookup().lookup(IProjectStateHandler.class);
    IProjectUUIDProvider projectUuidProvider = iProject.getLookup().lookup(IProjectUUIDProvider.class);
    String projectId = projectUuidProvider.getUUID();

    EPremoEdition premoEdition = iProject.getLookup().lookup(IProjectPremoManager.class).getEdition();

    Project entity = new Project();
    entity.id = projectId;
    entity.name = ProjectUtils.getInformation(iProject).getDisplayName();
    entity.path = iProject.getProjectDirectory().getPath();
    entity.licenseEdition = ProjectHelper.getEnumValueForPremoEdition(premoEdition);

    ProjectState state = projectStateHandler.getState();
    entity.state = ProjectHelper.getEnumValueForStateString(state.getName());
    entity.stateDisplayName = state.getDisplayName();
    // Only in the LoadingDataSystem state is the migration flag read from the database manager,
    // and it is true when the last test reported OldFormat.
    if (Objects.equals(state, DatabaseProjectState.LoadingDataSystem)) {
      IDatabaseManager dbMgr = iProject.getLookup().lookup(IDatabaseManager.class);
      DatabaseTestResult lastTestResult = dbMgr.getLastTestResult();
      entity.isRequiringDatabaseMigration = DatabaseTestResult.OldFormat == lastTestResult;
    } else {
      entity.isRequiringDatabaseMigration = false;
    }

    entity.isMainProject = this.isMainProject(projectId);
    return entity;
  }

  /**
   * Adds one check per present filter field, so an empty filter gives an empty list. String checks
   * are case-sensitive.
   */
  private List<Function<Project, Boolean>> getFilterFunctions(ProjectFilter filter) {
    List<Function<Project, Boolean>> ret = new ArrayList<Function<Project, Boolean>>();
    filter.idIs.ifPresent((f) -> ret.add((e) -> e.id.equals(f)));
    filter.idIsIn.ifPresent((f) -> ret.add((e) -> f.contains(e.id)));
    filter.nameIs.ifPresent((f) -> ret.add((e) -> e.name.equals(f)));
    filter.nameContains.ifPresent((f) -> ret.add((e) -> e.name.contains(f)));
    filter.nameStartsWith.ifPresent((f) -> ret.add((e) -> e.name.startsWith(f)));
    filter.nameEndsWith.ifPresent((f) -> ret.add((e) -> e.name.endsWith(f)));
    filter.pathIs.ifPresent((f) -> ret.add((e) -> e.path.equals(f)));
    filter.pathContains.ifPresent((f) -> ret.add((e) -> e.path.contains(f)));
    filter.pathStartsWith.ifPresent((f) -> ret.add((e) -> e.path.startsWith(f)));
    filter.pathEndsWith.ifPresent((f) -> ret.add((e) -> e.path.endsWith(f)));
    filter.stateIs.ifPresent((f) -> ret.add((e) -> e.state.equals(f)));
    // Compared with Optional.of, so a project with an empty edition never matches any
    // licenseEditionIs value.
    filter.licenseEditionIs.ifPresent((f) -> ret.add((e) -> e.licenseEdition.equals(Optional.of(f))));
    filter.isMainProjectIs.ifPresent((f) -> ret.add((e) -> e.isMainProject.equals(f)));
    return ret;
  }

  @Override
  public Predicate<Project> getInputFilterPredicate(ProjectFilter filter, Predicate<Project> predicate) {
    List<Function<Project, Boolean>> funcs = this.getFilterFunctions(filter);
    Boolean isFilterApplied = !funcs.isEmpty();
    // Each Boolean check is wrapped as a Predicate. Reducing from always-true means that with no
    // field checks, ret behaves like predicate alone.
    Predicate<Project> ret = predicate.and(funcs.stream().map((f) -> (Predicate<Project>) (e) -> f.apply(e)).reduce((t) -> true, Predicate::and));

    if (filter.getAND().isPresent()) {
      // Each AND entry is built recursively from an always-true base, so it adds only its own
      // conditions. An empty AND list adds nothing.
      Predicate<Project> andPredicate = filter.getAND().get().stream().map((and) -> this.getInputFilterPredicate(and, (e) -> true)).reduce((e) -> true, Predicate::and);
      // The AND groups are added to ret, which already holds the incoming predicate.
      ret = ret.and(andPredicate);
      isFilterApplied = true;
    }
    if (filter.getOR().isPresent()) {
      // OR entries are joined starting from always-false, so an empty OR list matches no project.
      Predicate<Project> orPredicate = filter.getOR().get().stream().map((or) -> this.getInputFilterPredicate(or, (e) -> true)).reduce((e) -> false, Predicate::or);
      // With field or AND conditions present, the result is predicate and (those conditions or any
      // OR entry); otherwise it is predicate and the OR entries. Example: nameIs "A" with OR
      // [pathContains "x"] keeps projects named A plus those whose path contains x.
      ret = predicate.and(isFilterApplied ? ret.or(orPredicate) : orPredicate);
      isFilterApplied = true;
    }

    return ret;
  }

}
