/*
 * Defines two constant merge modes, Intersection and Union, carrying no data.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

public enum EMergeMode {
    Intersection, Union
}
