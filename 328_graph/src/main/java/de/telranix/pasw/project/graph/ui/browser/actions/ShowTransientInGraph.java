/*
 * Handles the show-in-graph command for selected transient nodes by opening a multi-view window
 * for each node under the application/x-transient MIME type. The nested worker loads the sequences
 * that the transient's device recorded between the transient's start and end time. When loading
 * finishes, done() builds graphs through the project's graph service: a single graph with only the
 * transient time line when nothing was found, otherwise one graph per value type that pairs the
 * time line with that type's sequences.
 */
package de.telranix.pasw.project.graph.ui.browser.actions;

import com.google.common.collect.Multimap;

import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.IGraphService;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.adder.TransientTimeLineAdder;
import de.telranix.pasw.project.graph.ui.browser.TransientNode;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.core.api.multiview.MultiViews;
import org.openide.windows.TopComponent;

public final class ShowTransientInGraph implements ActionListener {

          /**
           * The selected nodes are kept as given and iterated again on every invocation.
           */
          private final List<TransientNode> m_Nodes;

          public ShowTransientInGraph(List<TransientNode> context) {
                    this.m_Nodes = context;
          }

          @Override
          public void actionPerformed(ActionEvent ev) {
                    
                    for (TransientNode transientNode : m_Nodes) {
                              // Each node gets its own window, opened and then activated, so with
                              // several nodes the last one ends up focused.
                              TopComponent tc = MultiViews.createMultiView("application/x-transient", transientNode);
                              tc.setDisplayName(transientNode.getTitle());
                              tc.open();
                              tc.requestActive();                              
                    }
                    
          }

          /**
           * Resolves the project from the node's lookup and the graph service from the project's
           * lookup, then creates a new graph with the given title, so every call yields a separate
           * graph.
           */
          private IGraphManager createGraph4TransientNode(TransientNode transNode, String graphTitle) {
                    Project project = transNode.getLookup().lookup(Project.class);
                    IGraphService graphService = project.getLookup().lookup(IGraphService.class);
                    Graph graph = graphService.createGraph(graphTitle);
                    return graph.getManager();
          }

          /**
           * Uses the transient's device and time bounds as the load range, and keeps the node so
           * done() can reach its project, transient and title.
           */
          private class TransientSequenceLoadWorker extends BaseSequenceLoadWorker {
                    
                    private final TransientNode m_TransientNode;
                    
                    private TransientSequenceLoadWorker(TransientNode node) {
                              this(node, node.getTransient());
                    }
                    
                    private TransientSequenceLoadWorker(TransientNode node, Transient trnst) {
                              super(trnst.getDeviceInformation(), trnst.getStartTime(), trnst.getEndTime());
                              this.m_TransientNode = node;
                    }
                    
                    @Override
                    protected void done() {
                              try {
                                        // done() runs on the Swing event thread after
                                        // doInBackground has finished, so get() does not block and
                                        // either returns the grouped map or throws the background
                                        // failure.
                                        super.done();
                                        Project project = m_TransientNode.getLookup().lookup(Project.class);
                                        
                                        Multimap<Values, Sequence> sequenceMap = get();
                                        Transient trans = m_TransientNode.getTransient();
                                        
                                        // With no sequences, the transient's time line is still
                                        // shown alone in a graph titled only with the node title.
                                        if (sequenceMap.isEmpty()) {
                                                  
                                                  IGraphManager manager = createGraph4TransientNode(m_TransientNode, m_TransientNode.getTitle());
                                                  TransientTimeLineAdder adder = new TransientTimeLineAdder(trans);
                                                  adder.setProjectLookup(project.getLookup());
                                                  manager.addPainter(adder);
                                        } else {
                                                  
                                                  // Keys come in natural order, so for example two
                                                  // value types produce two graphs, each titled with
                                                  // the node title, " - " and that type's short
                                                  // translation.
                                                  for (Values values : sequenceMap.keySet()) {
                                                            IGraphManager manager = createGraph4TransientNode(m_TransientNode, m_TransientNode.getTitle() + " - " + values.getTranslationShort());                                                  
                                                            List<IPainterAdder> adders = new ArrayList<>();
                                                            // Each graph gets its own new time line adder,
                                                            // because every loop pass builds a fresh list.
                                                            adders.add(new TransientTimeLineAdder(trans));
                                                            Collection<Sequence> seqs = sequenceMap.get(values);                                                            
                                                            SequenceGraphTools.addSequencesToGraph(seqs, adders);
                                                            // Every adder, including the time line, gets the
                                                            // project lookup before the list is handed to the
                                                            // manager in one call.
                                                            adders.forEach(t -> t.setProjectLookup(project.getLookup()));
                                                            manager.addPainters(adders);
                                                  }

                                        }
                                        
                                        
                              } catch (InterruptedException | ExecutionException ex) {
                                        // A failed load is only logged, and no graph is created
                                        // for it.
                                        Logger.getLogger(TransientSequenceLoadWorker.class.getName()).log(Level.SEVERE, "error while loading sequences", ex);
                              }
                              
                    }
                    
          }

}
