/*
 * Serves the project and projects GraphQL queries by fetching platform projects through
 * ProjectService and converting them with a ProjectHelper. project resolves one project by name
 * and reports problems through logged exceptions. projects converts every project from getAllReady
 * and passes the list to the helper, together with the ordering, filter and paging arguments
 * bundled by ArgumentHelper.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.project;

import de.telranix.pasw.graphql.extended.core.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.extended.core.model.common.IDefaultQueryArgs;
import de.telranix.pasw.graphql.extended.core.model.entity.project.exceptions.ProjectNotFoundException;
import de.telranix.pasw.graphql.extended.core.model.entity.project.query.EProjectOrderBy;
import de.telranix.pasw.graphql.extended.core.model.entity.project.query.ProjectFilter;
import de.telranix.pasw.graphql.extended.core.service.project.ProjectService;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.springframework.graphql.data.method.annotation.Argument;
import org.springframework.graphql.data.method.annotation.QueryMapping;
import org.springframework.stereotype.Controller;

@Controller
public class ProjectResolver {

  private final static Logger LOGGER = Logger.getLogger(ProjectResolver.class.getName());
  /**
   * One helper instance is reused by every query call.
   */
  private final static ProjectHelper PROJECT_HELPER = new ProjectHelper();

  @QueryMapping
  public Project project(DataFetchingFieldSelectionSet selectionSet, @Argument String name) {
    // A missing name is logged and thrown as an AssertionError, which is an Error rather than an
    // Exception, before any lookup happens.
    if (name == null) {
      AssertionError assertionError = new AssertionError("name must be present.");
      LOGGER.log(Level.WARNING, assertionError, () -> "Project name must be present");
      throw assertionError;
    }
    Optional<Project> project = ProjectService.getByName(name).map(PROJECT_HELPER::buildProjectFromIProject);
    // An unknown name yields a ProjectNotFoundException, which is logged at warning level before
    // it is thrown.
    return project.orElseThrow(() -> {
      ProjectNotFoundException projectNotFoundException = new ProjectNotFoundException();
      LOGGER.log(Level.WARNING, projectNotFoundException, () -> "Project not found");
      return projectNotFoundException;
    });
  }

  @QueryMapping
  public List<Project> projects(DataFetchingFieldSelectionSet selectionSet, @Argument Optional<Integer> limit, @Argument Optional<Integer> offset,
      @Argument Optional<List<EProjectOrderBy>> orderBy, @Argument Optional<ProjectFilter> filter) {
    IDefaultQueryArgs<EProjectOrderBy, ProjectFilter> defaultQueryArguments = ArgumentHelper.getDefaultQueryArguments(orderBy, filter, limit, offset);
    // Every ready project is converted before filtering, so one project whose state or edition
    // cannot be mapped makes the whole query fail.
    List<Project> projects = ProjectService.getAllReady().stream().map(PROJECT_HELPER::buildProjectFromIProject).collect(Collectors.toList());
    return PROJECT_HELPER.reduceListByDefaultArgs(projects, defaultQueryArguments);
  }
}
