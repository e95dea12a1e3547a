/*
 * Handles the show-in-graph command for selected event nodes by opening a multi-view window for
 * each node under the application/x-event MIME type, titled with the node's title. The nested
 * worker loads the sequences that the event's device recorded between the event's start and end
 * time. When loading finishes, done() builds graphs through the project's graph service: a single
 * graph holding only the event marker when nothing was found, otherwise one graph per value type
 * that combines the event marker with that type's sequences.
 */
package de.telranix.pasw.project.graph.ui.browser.actions;

import com.google.common.collect.Multimap;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.IGraphService;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.adder.EventsAdder;
import de.telranix.pasw.project.graph.ui.browser.EventNode;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.core.api.multiview.MultiViews;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

public final class ShowEventInGraph implements ActionListener {

          /**
           * The selected nodes are kept as given and iterated again on every invocation.
           */
          private final List<EventNode> m_Nodes;

          public ShowEventInGraph(List<EventNode> context) {
                    this.m_Nodes = context;                   
          }

          @Override
          public void actionPerformed(ActionEvent ev) {            
                    for (EventNode eventNode : m_Nodes) {
                              // The windows are opened and activated in list order, so with
                              // several nodes the last one ends up focused.
                              TopComponent tc = MultiViews.createMultiView("application/x-event", eventNode);
                              tc.setDisplayName(eventNode.getTitle());
                              tc.open();
                              tc.requestActive();                              
                    }
          }
          
          /**
           * Finds the project through the node's lookup and the graph service through the
           * project's lookup, then creates a new graph with the given title, so every call yields
           * a separate graph.
           */
          private IGraphManager createGraph4EventNode(EventNode eventNode, String graphTitle) {
                    Project project = eventNode.getLookup().lookup(Project.class);
                    IGraphService graphService = project.getLookup().lookup(IGraphService.class);
                    Graph graph = graphService.createGraph(graphTitle);
                    return graph.getManager();
          }          

          /**
           * Loads over the event's own device and time bounds, and keeps the node so done() can
           * reach its project, event and title.
           */
          private class EventSequenceLoadWorker extends BaseSequenceLoadWorker {
                    
                    private final EventNode m_EventNode;
                    
                    private EventSequenceLoadWorker(EventNode node) {
                              this(node, node.getEvent());
                    }                    
                                        
                    private EventSequenceLoadWorker(EventNode node, de.telranix.pasw.database.values.Event event) {
                              super(event.getDeviceInformation(), event.getStartTime(), event.getEndTime());
                              this.m_EventNode = node;
                    }              

                    @Override
                    protected void done() {
                              try {
                                        // done() runs on the Swing event thread after
                                        // doInBackground has finished, so get() returns at once
                                        // with the grouped map or throws the background failure
                                        // wrapped in an ExecutionException.
                                        super.done();

                                        Multimap<Values, Sequence> sequenceMap = get();

                                        Project project = m_EventNode.getLookup().lookup(Project.class);
                                        Lookup projLookup = project.getLookup();
                                        Event evt = m_EventNode.getEvent();

                                        // With no sequences the event is still shown, alone in a
                                        // graph titled only with the node title.
                                        if (sequenceMap.isEmpty()) {
                                                  IGraphManager manager = createGraph4EventNode(m_EventNode, m_EventNode.getTitle());
                                                  IPainterAdder adder = new EventsAdder(Collections.singletonList(evt));
                                                  adder.setProjectLookup(projLookup);
                                                  manager.addPainter(adder);
                                        } else {                                                  

                                                  // Keys arrive in natural order, so graphs are
                                                  // created in that order, each titled with the node
                                                  // title, " - " and the value type's short
                                                  // translation.
                                                  for (Values values : sequenceMap.keySet()) {
                                                            List<IPainterAdder> painterAdders = new ArrayList<>();
                                                            IGraphManager manager = createGraph4EventNode(m_EventNode, m_EventNode.getTitle() + " - " + values.getTranslationShort());
                                                            // Each graph gets its own new event marker adder,
                                                            // because every loop pass builds a fresh list.
                                                            painterAdders.add(new EventsAdder(Collections.singletonList(evt)));
                                                            Collection<Sequence> seqs = sequenceMap.get(values);
                                                            SequenceGraphTools.addSequencesToGraph(seqs, painterAdders);
                                                            // Every adder, including the event marker, gets the
                                                            // project lookup before the list goes to the
                                                            // manager.
                                                            painterAdders.forEach(t -> t.setProjectLookup(projLookup));
                                                            manager.addPainters(painterAdders);
                                                  }
                                        }

                              } catch (InterruptedException | ExecutionException ex) {
                                        // A failed load is only logged, and no graph is created
                                        // for it.
                                        Logger.getLogger(EventSequenceLoadWorker.class.getName()).log(Level.SEVERE, "error while loading sequences", ex);
                              }

                    }

          }

}
