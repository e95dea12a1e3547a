/*
 * Implementations are built with their inputs and apply them in one call to convert.
 */
package de.telranix.pasw.topology.project.v1importer;

public interface IConverter {
    void convert();
}
