/*
 * License editions a project can report; an unlicensed project has none.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.project.query;

public enum ELicenseEdition {
  ESSENTIALS, STANDARD, EXPERT, HUB
}
