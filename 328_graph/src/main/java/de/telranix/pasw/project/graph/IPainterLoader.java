package de.telranix.pasw.project.graph;

import de.telranix.pasw.graph.IPainterAdder;

/**
 * Interface um aus einem Painter Daten zu laden. Do not run directly, use a {@link PainterLoaderWorker}
 */
public interface IPainterLoader extends IPainterAdder, Runnable {

}
