/*
 * Minimal contract exposing an entity's id and display name.
 */
package de.telranix.pasw.energy.wars.rest.dashboard.sankey;

public interface ITinyEntity {

    String getId();

    String getName();
}
