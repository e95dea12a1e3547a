package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.project.graph.loader.SequenceLoader;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Loads the sequences of one event off the event thread. When loading is done, it adds one painter
 * per sequence to the graph manager.
 */
public class EventSequenceFetcher extends SwingWorker<List<Sequence>, Void> {

    private final Event m_Event;
    private final IGraphManager m_Manager;
    private final Lookup m_ProjectLookup;

    public EventSequenceFetcher(Event event, IGraphManager manager, Lookup projectLookup) {
        this.m_Event = event;
        this.m_Manager = manager;
        this.m_ProjectLookup = projectLookup;
    }

    @Override
    protected List<Sequence> doInBackground() throws Exception {
        // Runs on the worker thread, and any exception thrown here reaches done through get().
        return this.m_Event.getSequences();
    }

    @Override
    protected void done() {
        try {
            // done runs after the work has finished, so get() returns at once. A failed load
            // throws ExecutionException and adds no painters.
            List<Sequence> sequences = get();
            for (Sequence seq : sequences) {
                SequenceLoader loader = new SequenceLoader(seq);
                // The lookup is set before run so the loader has it while loading. Each loader
                // runs synchronously on this thread before it is added.
                loader.setProjectLookup(this.m_ProjectLookup);
                loader.run();
                this.m_Manager.addPainter(loader);
            }
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        }
        super.done();
    }
}
