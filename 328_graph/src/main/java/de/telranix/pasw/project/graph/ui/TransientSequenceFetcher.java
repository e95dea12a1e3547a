/*
 * Fetches a transient's sequences on a background thread and, on the Swing event thread, wraps
 * each one in a SequenceLoader that is given the project lookup, run at once and then added as a
 * painter to the graph manager.
 */
package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.project.graph.loader.SequenceLoader;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.util.Lookup;

public class TransientSequenceFetcher extends SwingWorker<List<Sequence>, Void> {

    private final Transient     m_Transient;
    private final IGraphManager m_Manager;        
    private final Lookup        m_ProjLookup;
    
    public TransientSequenceFetcher(
            Transient       trans,
            IGraphManager   manager,
            Lookup          projLookup) {

        super();

        m_Transient     = trans;
        m_Manager       = manager;
        m_ProjLookup    = projLookup;
               
    }
        
    @Override
    protected List<Sequence> doInBackground() throws Exception {
        
        return m_Transient.getSequences();        
    }

    @Override
    protected void done() {
        try {
            
            // A failure in getSequences arrives here as ExecutionException and is logged, so no
            // sequence is added.
            List<Sequence> sequences = get();
            
            for (Sequence seq: sequences) {
            
                SequenceLoader loader = new SequenceLoader(seq);
                // The lookup is set before run, and run completes before addPainter, all on the
                // event thread.
                loader.setProjectLookup(m_ProjLookup);

                loader.run();

                m_Manager.addPainter(loader); 
            }

        } catch (InterruptedException | ExecutionException ex) {

            Logger.getLogger(TransientSequenceFetcher.class.getName()).log(Level.SEVERE, "error loading sequences", ex);

        }
        super.done();
    }
}
