/*
 * Plain entity returned by the project GraphQL queries and filled by
 * ProjectHelper.buildProjectFromIProject.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.project;

import de.telranix.pasw.graphql.extended.core.model.entity.project.query.ELicenseEdition;
import de.telranix.pasw.graphql.extended.core.model.entity.project.query.EProjectState;

import java.util.Optional;

public class Project {

  public String id;
  public String name;
  public String path;
  public EProjectState state;
  public String stateDisplayName;
  public Boolean isMainProject;
  public Boolean isRequiringDatabaseMigration;
  /**
   * Empty when the project's edition is unlicensed, unknown or needs migration.
   */
  public Optional<ELicenseEdition> licenseEdition;

}
