package de.telranix.pasw.graph;

import java.util.List;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * Hilfsklasse die verwendet wird um komplexe Kommunikation zwischen Graphen durchzuführen.
 *
 * Diese Klasse stellt sicher, dass Änderungen die von einem {@link GraphInterceptor} der mit den bereitgestellten {@code m_Graphs} verbunden ist
 * nicht endlosrekursiv an andere Graphen weitergeleitet werden.
 */
public class MultiGraphMediator {
    private final List<Graph> m_Graphs;
    /** Verhindert, dass ein Aufruf während der Weiterleitung erneut an die anderen Graphen weitergeleitet wird. */
    private boolean m_Lock = false;


    public MultiGraphMediator(List<Graph> graphs) {
        m_Graphs = graphs;
    }

    /**
     * Ruft {@code func} auf allen {@link Graph}-Instanzen auf die von dieser Instanz verwaltet werden, außer {@code graph}.
     */
    public void callOthers(GraphInterceptor graph, Consumer<Graph> func) {
        // Das ist weder Thread safe gemeint, noch ist es intendiert von anderen als dem EDT zu erreichen.
        assert SwingUtilities.isEventDispatchThread() : "only safe for EDT, implement multi threading safe lock otherwise";

        // Re-entry guard: when func makes another graph's interceptor call back in, that nested
        // call returns at once, so a change is passed on one level only.
        if (m_Lock)
            return;

        m_Lock = true;
        // finally clears the lock even when func throws; a lock left set would silently stop all
        // later forwarding.
        try {
            m_Graphs.stream().filter(g -> g != graph).forEach(func);
        } finally {
            m_Lock = false;
        }
    }
}
