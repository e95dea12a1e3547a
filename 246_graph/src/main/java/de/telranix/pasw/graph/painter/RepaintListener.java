/*
 * Callback through which a painter asks to be redrawn, passing itself.
 */
package de.telranix.pasw.graph.painter;

public interface RepaintListener {
    public void repaintRequested(IPainter painter);
}
