/*
 * Unchecked exception thrown when no project matches the requested name.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.project.exceptions;

public class ProjectNotFoundException extends RuntimeException {
  public ProjectNotFoundException() {
    super("Project not found");
  }
}
