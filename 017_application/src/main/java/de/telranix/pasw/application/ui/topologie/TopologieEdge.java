/*
 * Empty marker type, used as the edge type of TopologieGraphScene.
 */
package de.telranix.pasw.application.ui.topologie;

public interface TopologieEdge
{
}
