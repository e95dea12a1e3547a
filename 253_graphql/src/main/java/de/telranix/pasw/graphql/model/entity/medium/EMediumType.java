/*
 * Enum of the two medium kinds, each carrying a fixed lowercase category string in toCategory.
 */
package de.telranix.pasw.graphql.model.entity.medium;

public enum EMediumType {

  ENERGY_SOURCE("energysources"),
  AUXILIARY_MATERIAL("auxiliarymaterials");

  public final String toCategory;

  EMediumType(final String toCategory)
  {
    this.toCategory = toCategory;
  }

}
