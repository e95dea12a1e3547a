package de.telranix.pasw.application.project;

import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;

/**
 * Provides methods to use transients, events and sequences in graphs
 *
 */
public interface IGraphService {

    /**
     * Uses a transient in a graph
     *
     * @param transientValue the transient value which should be used
     * @param switchToTab indicates if we would like to switch to the tab which
     * holds the graph
     */
    void showTransient(Transient transientValue, boolean switchToTab);

    /**
     * Uses an event in a graph
     *
     * @param evt the event value which should be used
     * @param switchToTab indicates if we would like to switch to the tab which
     * holds the graph
     */
    void showEvent(Event evt, boolean switchToTab);

    /**
     * Creates a new graph and returns it to the caller.
     */
    Graph createNewGraph();

    /**
     * Creates a new graph for statistic values, separate from createNewGraph.
     */
    Graph createNewStatisticGraph();
}
