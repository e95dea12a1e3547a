/*
 * Project states that ProjectHelper maps from platform state names.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.project.query;

public enum EProjectState {
  READY, CHECKING_MIGRATIONS, PROJECT_CLOSED, LOADING_DATA_SYSTEM, LOADING_SUBSYSTEMS_ONCE, UNKNOWN
}
