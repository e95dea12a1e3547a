package de.telranix.pasw.project.spi;

/**
 * Marker interface for nodes which should be displayed in any case.
 */
public interface INodeDisplayInAnyCase {}
