/*
 * Lists the three states a project can report, used as the type of the project state field and of
 * the state filter.
 */
package de.telranix.pasw.graphql.model.entity.project;

public enum EProjectState {
    READY,
    PROJECT_CLOSED,
    UNKNOWN,
}
