/*
 * Contract for the owner of a graph's painters and its axes manager. Painters are added directly
 * or through IPainterAdder instances, and they can be removed, moved to back or front, and listed.
 * Property change listeners can subscribe to all properties or to one name.
 */
package de.telranix.pasw.graph;

import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.RepaintListener;

import java.beans.PropertyChangeListener;
import java.util.List;

public interface IGraphManager extends RepaintListener {

    /**
     * Property names meant for the named add and remove listener overloads below.
     */
    public static final String PROPERTY_PAINTERCOUNT = "GRAPH_PAINTERCOUNT";
    public static final String PROPERTY_PAINTERVALUE = "GRAPH_PAINTERVALUE";
    public static final String PROPERTY_AXES = "GRAPH_AXES";

    void clearGraph();

    void addPainter(IPainterAdder pIPainterAdder);

    void addPainters(List<IPainterAdder> pPainterAdderList);

    void addPainter(IPainter pIPainter);

    List<IPainter> getPainter();

    IAxesManager getAxesManager();

    void removePainter(IPainter pPainter);

    void moveToBackPainter(IPainter pPainter);

    void moveToFrontPainter(IPainter pPainter);

    void addPropertyChangeListener(PropertyChangeListener propListener);

    void addPropertyChangeListener(String propName, PropertyChangeListener propListener);

    void removePropertyChangeListener(PropertyChangeListener propListener);

    void removePropertyChangeListener(String propName, PropertyChangeListener propListener);
}
