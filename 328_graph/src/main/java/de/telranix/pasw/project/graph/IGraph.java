package de.telranix.pasw.project.graph;

import de.telranix.pasw.graph.Graph;

import org.openide.util.Lookup;

/**
 * Schnittstelle zum Zugriff auf Graphen.
 *
 */
public interface IGraph {

    /**
     * Gibt den Graphen zurueck.
     *
     * @return Der Graph.
     * @see Graph
     */
    public Graph getGraph();

    /**
     * Setzt den Titel des Graphen.
     *
     * @param title Der neue Titel.
     */
    public void setTitle(String title);

    /**
     * Gibt den Titel des Graphen zurueck.
     *
     * @return Der Titel des Graphen.
     */
    public String getTitle();
    
    /**
     * Gives access to further objects that belong to this graph.
     */
    public Lookup getLookup();

}
