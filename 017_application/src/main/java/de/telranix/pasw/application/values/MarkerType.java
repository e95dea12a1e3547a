/*
 * Kinds of marker drawing; Marker.paint draws a Line for each of them.
 */
package de.telranix.pasw.application.values;

public enum MarkerType {
    Line;
}
